/*
 * Robolectric tests of the account screens against the in-process server and its example users. An
 * owner and a passenger each log in and open the account screen from the map menu. The tests check
 * the details shown, the top-up page, an avatar upload through pick and crop, and the password and
 * car-number changes saved on the server.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbezo.carpool.ServerTestSupport;

import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestSupport {

    /**
     * Logs in with the password the example data uses, picks menu item 8 on the map, and waits
     * until the account screen's displayName is set before handing the screen back.
     */
    private static AccountActivity account(String user, int button) throws Exception {
        Activity map = logIn(user, "123456", button);
        shadowOf(map).clickMenuItem(8);
        final AccountActivity account = (AccountActivity) next(map);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return account.displayName != null;
            }
        });
        return account;
    }

    private static String info(Activity account) {
        return ((TextView) account.findViewById(R.id.account_info_text)).getText().toString();
    }

    @Test
    public void ownersSeeTheirCarAndPassengersTheTopUpHint() throws Exception {
        // The owner 13800000001 logs in through R.id.Btn_login_passenger; the info text must begin
        // with the name line and list the plate, and the top-up button must be hidden.
        AccountActivity owner = account("13800000001", R.id.Btn_login_passenger);
        assertTrue(info(owner), info(owner).startsWith("张师傅\n") && info(owner).contains("车牌: 闽D12345"));
        assertEquals(View.GONE, owner.findViewById(R.id.account_info_recharge).getVisibility());
        owner.findViewById(R.id.account_info_avatar).performClick();
        // Tapping the avatar opens a popup window rather than a new screen.
        assertTrue(shadowOf(owner.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void passengerTopsUpOnTheServersPage() throws Exception {
        // The passenger 13800000002 logs in through R.id.Btn_login_driver; its info has no plate,
        // and the top-up button opens a screen whose web view loads payUrl with "?" and the user
        // name appended.
        AccountActivity passenger = account("13800000002", R.id.Btn_login_driver);
        assertFalse(info(passenger).contains("车牌"));
        passenger.findViewById(R.id.account_info_recharge).performClick();
        Activity recharge = next(passenger);
        WebView page = findWebView(recharge.getWindow().getDecorView());
        assertEquals(com.lanbezo.carpool.util.connection.ConnectionManager.payUrl + "?13800000002", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        AccountActivity account = account("13800000002", R.id.Btn_login_driver);
        account.findViewById(R.id.account_choose_photo).performClick();
        // Item 0 of the photo dialog must start a gallery pick. The picked content Uri then leads
        // to a crop request, and the crop's 64×64 "data" bitmap is what gets uploaded.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        String url = server.users.get("13800000002").getString("picUrl");
        // Opening the stored picUrl shows that the server serves the uploaded file at that
        // address.
        assertNotNull(new URL(url).openStream());
        // A crop screen that hands back no picture leaves the avatar as it is.
        account.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("output", Uri.parse("content://media/2")));
        assertEquals(url, server.users.get("13800000002").getString("picUrl"));
    }

    @Test
    public void passwordNeedsTheOldOneAndOwnersSaveTheirCar() throws Exception {
        AccountActivity account = account("13800000001", R.id.Btn_login_passenger);
        account.findViewById(R.id.account_info_update).performClick();
        final AccountUpdateActivity update = (AccountUpdateActivity) next(account);
        // The driver_only section shows for the owner. Saving with only a new password stops at a
        // local alert before anything is sent, and the negative button dismisses that alert.
        assertEquals(View.VISIBLE, update.findViewById(R.id.driver_only).getVisibility());
        ((EditText) update.findViewById(R.id.new_pwd)).setText("654321");
        update.findViewById(R.id.save).performClick();
        assertEquals("旧密码不能为空！", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) update.findViewById(R.id.old)).setText("wrong");
        update.findViewById(R.id.save).performClick();
        // The wrong-password alert only comes after a round trip to the server, so the test polls
        // for it instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).equals("原密码错误");
            }
        });
        ((EditText) update.findViewById(R.id.old)).setText("123456");
        update.findViewById(R.id.save).performClick();
        // With the right old password, the change is checked on the server's user record, not in
        // the UI.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return server.users.get("13800000001").getString("password").equals("654321");
            }
        });
        // The car number field starts filled with the stored plate; modify_btn_off sends the
        // edited plate, which the test polls for on the server.
        assertEquals("闽D12345", ((EditText) update.findViewById(R.id.car_number)).getText().toString());
        ((EditText) update.findViewById(R.id.car_number)).setText("闽D54321");
        update.findViewById(R.id.modify_btn_off).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return server.users.get("13800000001").getString("carnumber").equals("闽D54321");
            }
        });
    }
}
