package com.lanbezo.carpool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import carpoolserver.CarpoolServer;

import com.lanbezo.carpool.app.LoginActivity;
import com.lanbezo.carpool.util.connection.ConnectionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the replacement server in-process on free loopback ports and points the app at it. */
public abstract class ServerTestSupport {
    protected CarpoolServer server;

    @Before
    public void startServer() throws Exception {
        server = new CarpoolServer(new File("stubs/carpoolserver/data.json"));
        server.start(0, 0, 3600);
        pointAppAt(server);
        for (String cls : new String[] {"util.connection.ConnectionManager.instance", "app.dispatch.CarpoolManager.instance",
                "app.dispatch.LocationReporter.instance", "app.MainMapActivity.instance", "app.MainTaxiMapActivity.activeInstance"}) {
            int dot = cls.lastIndexOf('.');
            Field f = Class.forName("com.lanbezo.carpool." + cls.substring(0, dot)).getDeclaredField(cls.substring(dot + 1));
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void stopServer() throws Exception {
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().disconnect();
        }
        server.stop();
    }

    public static void pointAppAt(CarpoolServer server) {
        String web = "http://127.0.0.1:" + server.httpPort() + "/carpool/";
        ConnectionManager.host = "127.0.0.1";
        ConnectionManager.port = server.tcpPort();
        ConnectionManager.uploadFileUrl = web + "UploadFileServlet";
        ConnectionManager.uploadImageUrl = web + "UploadImageServlet";
        ConnectionManager.regUrl = web + "login/regphone.html";
        ConnectionManager.getPwdUrl = web + "login/getpwdphone.html";
        ConnectionManager.payUrl = web + "login/payphone.html";
        com.umeng.a.b.updateUrl = web + "update";
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the given one starts, as the app would open it. */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Fills in the login form and presses a login button; the activity it opens. */
    public static Activity logIn(String name, String password, int buttonId) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserLogin_Username)).setText(name);
        ((EditText) login.findViewById(R.id.UserLogin_Userpassword)).setText(password);
        ((Button) login.findViewById(buttonId)).performClick();
        return next(login);
    }
}
