/*
 * Checks the login screen against the test server: which map activity each login button opens,
 * which user data and token end up in the application object, what the remember box saves, and how
 * wrong, incomplete and failed logins are reported. The last test follows the register link to the
 * server's page, posts that page's form directly, and then logs in as the new user.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.lanbezo.carpool.ServerTestSupport;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestSupport {

    @Test
    public void ownerLogsInAndTheMapOpens() throws Exception {
        // Built here instead of through logIn so the remember box can be ticked before logging in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserLogin_Username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.UserLogin_Userpassword)).setText("123456");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_login_remember)).setChecked(true);
        ((Button) login.findViewById(R.id.Btn_login_passenger)).performClick();
        assertTrue(next(login) instanceof MainMapActivity);
        // After a passenger login the application holds the user's name, user type 0, the
        // longitude from the server and the token.
        GolApp app = (GolApp) login.getApplication();
        assertEquals("13800000001", app.getUserInfo().getName());
        assertEquals(0, app.getUserInfo().getUserType());
        assertEquals(118103886, app.getUserInfo().getLongitude());
        assertEquals("1", app.getToken());
        // With remember ticked, the user name and password are both saved in the "login"
        // preferences.
        SharedPreferences prefs = login.getSharedPreferences("login", 0);
        assertEquals("13800000001", prefs.getString("user", ""));
        assertEquals("123456", prefs.getString("pwd", ""));
    }

    @Test
    public void taxiDriverLogsInAndTheTaxiMapOpens() throws Exception {
        // The taxi button leads to the taxi map, and the user type becomes 2.
        Activity map = logIn("13800000004", "123456", R.id.Btn_login_taxi);
        assertTrue(map instanceof MainTaxiMapActivity);
        assertEquals(2, ((GolApp) map.getApplication()).getUserInfo().getUserType());
        // The remember box was left unchecked, so the password is not kept.
        assertEquals("", map.getSharedPreferences("login", 0).getString("pwd", "none"));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserLogin_Username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.UserLogin_Userpassword)).setText("wrong");
        ((Button) login.findViewById(R.id.Btn_login_driver)).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("用户名或密码错误");
            }
        });
        // A rejected login starts no activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.UserLogin_Userpassword)).setText("");
        ((Button) login.findViewById(R.id.Btn_login_driver)).performClick();
        // With an empty password the incomplete-input message is already shown right after the
        // click, with no wait.
        assertEquals(login.getString(R.string.error_incomplete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void noServerShowsTheLoginFailure() throws Exception {
        // The server is stopped so the login request fails and the failure string is shown.
        server.stop();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserLogin_Username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.UserLogin_Userpassword)).setText("123456");
        ((Button) login.findViewById(R.id.Btn_login_driver)).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && login.getString(R.string.login_failure)
                        .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            }
        });
        // A new server is started from the stub data and stored back into the field the other
        // tests use.
        server = new carpoolserver.CarpoolServer(new java.io.File("stubs/carpoolserver/data.json"));
        server.start(0, 0, 3600);
    }

    @Test
    public void registerLinkOpensTheServersPageWhoseFormCreatesAUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        Activity register = next(login);
        // The register screen's WebView is found in its decor view, and it loaded the registration
        // page from the server's HTTP port.
        WebView page = findWebView(register.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:" + server.httpPort() + "/carpool/login/regphone.html", shadowOf(page).getLastLoadedUrl());

        // "register" is resolved against the page's URL, so the form is posted next to the page as
        // form-encoded fields.
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(shadowOf(page).getLastLoadedUrl()), "register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("name=zhao&password=pw1&nick=zhao&phone=139&type=1".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        // Logging in with the new credentials reaching the map shows that the server created the
        // account.
        assertTrue(logIn("zhao", "pw1", R.id.Btn_login_driver) instanceof MainMapActivity);
    }
}
