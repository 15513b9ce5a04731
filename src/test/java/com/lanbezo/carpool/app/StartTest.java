/*
 * Checks that the splash screen starts LoginActivity and finishes itself, and that a login screen
 * built from that intent has the user name, password and taxi login views.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Sleeping in real time and then idling the main looper lets a delayed splash step run.
        // The loop stops at the first started intent or after 50 × 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.UserLogin_Username));
        assertNotNull((EditText) login.findViewById(R.id.UserLogin_Userpassword));
        assertNotNull((Button) login.findViewById(R.id.Btn_login_taxi));
    }
}
