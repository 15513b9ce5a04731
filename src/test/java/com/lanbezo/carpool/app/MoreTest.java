/*
 * Robolectric tests of the guide pages, the first-login intro, the bottom navigation bar, the more
 * menu with its about popup and settings screen, and the operations list, all backed by the
 * ServerTestSupport test server. The tests follow screens by reading the intent each activity
 * started and building the next activity from it, either through next or directly with
 * Robolectric.buildActivity. The operations test stops the shared server and replaces it with a
 * fresh one started from the same data file.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lanbezo.carpool.ServerTestSupport;
import com.lanbezo.carpool.util.DetialGallery;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends ServerTestSupport {

    /**
     * The guide gallery must have 7 pages. Clearing the login preferences makes the next login
     * land on IntroFirstActivity instead of the map, and clicking its last page, position 6,
     * starts MainMapActivity.
     */
    @Test
    public void guidesPageThroughAndTheFirstLoginEndsOnTheMap() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_introduce).performClick();
        Activity guide = next(login);
        // Window focus is delivered by hand before the gallery is read.
        guide.onWindowFocusChanged(true);
        assertEquals(7, ((DetialGallery) guide.findViewById(R.id.gallery_view)).getAdapter().getCount());

        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        Activity first = logIn("13800000001", "123456", R.id.Btn_login_passenger);
        assertTrue(first instanceof IntroFirstActivity);
        first.onWindowFocusChanged(true);
        DetialGallery pages = (DetialGallery) first.findViewById(R.id.gallery_view);
        pages.performItemClick(null, 6, 6);
        assertEquals(MainMapActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomNavigationOpensEachScreenAndDisablesTheCurrentOne() throws Exception {
        Activity map = logIn("13800000001", "123456", R.id.Btn_login_passenger);
        // On the map, its own entry btn3 is disabled.
        assertFalse(map.findViewById(R.id.btn3).isEnabled());
        // The two arrays are paired by index, so each button is checked against the screen it must
        // start; they have to stay the same length and order.
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn4, R.id.btn5};
        Class<?>[] screens = {RoadActivity.class, BindListActivity.class, BbsPostListActivity.class, SystemActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            map.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        }
        map.findViewById(R.id.btn5).performClick();
        // The more screen is built from the intent that btn5 started. There btn5 is disabled, and
        // btn3 leads back to the map.
        Activity more = Robolectric.buildActivity(SystemActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertFalse(more.findViewById(R.id.btn5).isEnabled());
        more.findViewById(R.id.btn3).performClick();
        assertEquals(MainMapActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreScreenShowsAboutAndKeepsTheSettings() throws Exception {
        Activity map = logIn("13800000001", "123456", R.id.Btn_login_passenger);
        map.findViewById(R.id.btn5).performClick();
        SystemActivity more = (SystemActivity) next(map);
        ListView list = (ListView) more.findViewById(R.id.menu_list);
        // The menu has 7 entries. Position 3 shows the about popup, which btn_cancel closes, and
        // position 2 starts Preferences.
        assertEquals(7, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        android.widget.PopupWindow about = shadowOf(more.getApplication()).getLatestPopupWindow();
        assertTrue(about.isShowing());
        ((Button) about.getContentView().findViewById(R.id.btn_cancel)).performClick();
        assertFalse(about.isShowing());

        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(more).getNextStartedActivity();
        ActivityController<Preferences> settings = Robolectric.buildActivity(Preferences.class, open).setup();
        CheckBoxPreference auto = (CheckBoxPreference) settings.get().getPreferenceScreen().findPreference("autoupdate_checkbox_preference");
        ListPreference interval = (ListPreference) settings.get().getPreferenceScreen().findPreference("interval_preference");
        // The checkbox is cleared and the interval set to "15". The static fields are read only
        // after pause, stop and destroy, and must then hold false and 15 * 60 * 1000 = 900000 ms,
        // with "15" saved in the preferences file.
        auto.setChecked(false);
        interval.setValue("15");
        settings.pause().stop().destroy();
        assertFalse(Preferences.autoUpdateEnabled);
        assertEquals(15 * 60 * 1000, Preferences.updateIntervalMillis);
        assertEquals("15", more.getSharedPreferences("preferences", 0).getString("interval_preference", ""));
        // Opened again, the screen shows what was saved.
        settings = Robolectric.buildActivity(Preferences.class, open).setup();
        assertEquals("15", ((ListPreference) settings.get().getPreferenceScreen().findPreference("interval_preference")).getValue());
    }

    @Test
    public void operationsCheckForUpdatesAndCallTheService() throws Exception {
        Activity map = logIn("13800000001", "123456", R.id.Btn_login_passenger);
        map.findViewById(R.id.btn5).performClick();
        Activity more = next(map);
        ((ListView) more.findViewById(R.id.menu_list)).performItemClick(null, 1, 1);
        final Activity ops = next(more);
        final ListView list = (ListView) ops.findViewById(R.id.operation_list);
        // Operation 0 checks for updates. With no newer version it shows the up-to-date toast;
        // once the server reports version 1.1, it shows a dialog titled with that version.
        list.performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        server.newestVersion = "1.1";
        list.performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).equals("发现新版本 1.1");
            }
        });
        // Confirming starts the download. The wait ends when update.apk in the cache directory has
        // the same length as the stub apk, so completion is judged by size, not by content.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new java.io.File(ops.getCacheDir(), "update.apk").length() == new java.io.File("stubs/carpoolserver/carpool.apk").length();
            }
        });
        // With the server stopped, the same item has to end in the timeout toast.
        server.stop();
        list.performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请求超时请稍候再试！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server field is replaced with a fresh server from the same data file and started, so
        // later code sees a running server again.
        server = new carpoolserver.CarpoolServer(new java.io.File("stubs/carpoolserver/data.json"));
        server.start(0, 0, 3600);
        // Operation 1 starts an ACTION_DIAL intent carrying the service number as a tel: URI.
        list.performItemClick(null, 1, 1);
        Intent dial = shadowOf(ops).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
