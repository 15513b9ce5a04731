package com.lanbezo.carpool.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import carpoolserver.CarpoolServer;

import com.lanbezo.carpool.ServerTestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the README says: the replacement server from stubs/ with its example data,
 * the app pointed at it, the launcher activity under Robolectric, then each screen it opens,
 * printed with its title and the texts it shows. With -Duser=... -Dpassword=... it also logs in
 * on the login screen (-Dbutton=owner, passenger or taxi) and shows what opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        CarpoolServer server = new CarpoolServer(new File("stubs/carpoolserver/data.json"));
        server.start(0, 0, 60);
        ServerTestSupport.pointAppAt(server);
        // The device plays its voice prompts as Robolectric's media player does: each lasts 0.3 s.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(new org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider() {
            public org.robolectric.shadows.ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        for (int step = 0; step < 100; step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                print(screen);
                if (screen instanceof LoginActivity && System.getProperty("user") != null) {
                    ((EditText) screen.findViewById(R.id.UserLogin_Username)).setText(System.getProperty("user"));
                    ((EditText) screen.findViewById(R.id.UserLogin_Userpassword)).setText(System.getProperty("password", ""));
                    String button = System.getProperty("button", "owner");
                    screen.findViewById(button.equals("taxi") ? R.id.Btn_login_taxi
                            : button.equals("passenger") ? R.id.Btn_login_driver : R.id.Btn_login_passenger).performClick();
                } else if (screen instanceof IntroFirstActivity) {
                    // The guide of the first login: the user pages to its last image and taps it.
                    screen.onWindowFocusChanged(true);
                    android.widget.AdapterView<?> pages = (android.widget.AdapterView<?>) screen.findViewById(R.id.gallery_view);
                    pages.performItemClick(null, pages.getCount() - 1, pages.getCount() - 1);
                }
            }
        }
        System.out.println("(after ten seconds)");
        print(screen);
        server.stop();
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + "  [" + screen.getTitle() + "]");
        dump(screen.getWindow().getDecorView());
    }

    private static void dump(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("   [" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
