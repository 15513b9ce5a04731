/*
 * Drives the position-lookup feature end to end against the test server, with Peer objects acting
 * as the other party's connection. Each test logs in, opens the lookup screen from the map's menu
 * and reads each outcome from the latest alert dialog, because the screen reports sent requests,
 * answers, refusals and errors there. The tests cover three cases: the asker gets a reply and
 * keeps it in history, the asker is refused or told the target is offline, and the asked user
 * agrees or declines in a dialog.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.ServerTestSupport;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FindPositionTest extends ServerTestSupport {

    /**
     * Returns the latest alert dialog's text, or an empty string when no dialog has been shown, so
     * wait conditions can call equals on it without a null check. The message view's text is used
     * when the dialog has that view; otherwise the shadow's stored message is used.
     */
    private static String dialogText() {
        if (ShadowAlertDialog.getLatestAlertDialog() == null) {
            return "";
        }
        android.widget.TextView message = (android.widget.TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        return message == null ? String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()) : message.getText().toString();
    }

    /**
     * Opens the lookup screen through menu item 11 on the map and returns the activity that click
     * started.
     */
    private static Activity findScreen(Activity map) throws Exception {
        shadowOf(map).clickMenuItem(11);
        return next(map);
    }

    /**
     * A dialog still open from an earlier call is confirmed first, so the wait below cannot
     * succeed on that stale dialog.
     */
    private static void ask(Activity find, String whom) throws Exception {
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) find.findViewById(R.id.findpos_to_edit)).setText(whom);
        find.findViewById(R.id.findpos_retry_button).performClick();
        // Progress dialogs are excluded so the wait ends on the request's outcome dialog, not on
        // its loading indicator.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
            }
        });
    }

    @Test
    public void anAnswerArrivesAsMarkerAndTextAndStaysInTheHistory() throws Exception {
        Activity map = logIn("13800000001", "123456", R.id.Btn_login_passenger);
        Peer li = new Peer(server, "13800000002", 1);
        Activity find = findScreen(map);
        ask(find, "13800000002");
        // This first dialog only confirms the request was sent; the peer's answer arrives later as
        // a second dialog.
        assertEquals("申请发送成功！等待对方回复", dialogText());
        JSONObject request = li.await("DownRequstUserGps");
        assertEquals("13800000001", request.getString("FromUserName"));
        // flag 1 is a consent. The map centre is then compared with a GeoPoint built from the same
        // Lat and Lon integers, latitude first.
        li.send("UpUserGps", new JSONObject().put("flag", 1).put("FromUserName", "13800000001")
                .put("ToUserName", "13800000002").put("Lon", 118120000).put("Lat", 24500000));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText().equals("小李(13800000002)已回复他的位置");
            }
        });
        assertSamePoint(new GeoPoint(24500000, 118120000), MainMapActivity.mapView.getMapCenter());

        // Reopening the screen shows the earlier lookup as the only history row, and clicking that
        // row refills the number field.
        Activity again = findScreen(map);
        ListView history = (ListView) again.findViewById(R.id.findpos_list_view);
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(null, 0, 0);
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.findpos_to_edit)).getText().toString());
    }

    @Test
    public void aRefusalAndAnOfflineUserAreReported() throws Exception {
        Activity map = logIn("13800000001", "123456", R.id.Btn_login_passenger);
        Activity find = findScreen(map);
        // Asking for one's own number is answered with the self-lookup error.
        ask(find, "13800000001");
        assertEquals("不能查找自己的位置！", dialogText());
        // No Peer exists yet for the second user, so this lookup is reported as offline.
        ask(find, "13800000002");
        assertEquals("对方不在线", dialogText());
        Peer li = new Peer(server, "13800000002", 1);
        // flag 0 is a refusal, shown as a dialog naming the peer.
        li.send("UpUserGps", new JSONObject().put("flag", 0).put("FromUserName", "13800000001")
                .put("ToUserName", "13800000002").put("Lon", 0).put("Lat", 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText().equals("小李(13800000002)拒绝您查看他的位置");
            }
        });
    }

    @Test
    public void theAskedUserAgreesOrRefusesInADialog() throws Exception {
        // The roles are reversed here: the logged-in user receives the request from a peer and
        // answers in the dialog.
        logIn("13800000002", "123456", R.id.Btn_login_driver);
        Peer zhang = new Peer(server, "13800000001", 0);
        zhang.send("RequestUserGps", new JSONObject().put("FromUserName", "13800000001").put("ToUserName", "13800000002"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText().equals("张师傅(13800000001)请求查看您的位置");
            }
        });
        // A location fix is supplied before agreeing, so the reply carries that position; the
        // longitude check allows a difference under 5 units.
        giveFix(new GeoPoint(24489231, 118103886));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = zhang.await("DownUserGps");
        assertEquals(1, answer.getInt("flag"));
        assertTrue(Math.abs(118103886 - answer.getInt("Lon")) < 5);

        // Clears what the peer has already collected, so the next await returns the second reply
        // and not the first.
        zhang.got.clear();
        zhang.send("RequestUserGps", new JSONObject().put("FromUserName", "13800000001").put("ToUserName", "13800000002"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only isShowing is checked because a dialog is known to exist after the first
                // request.
                return ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        // The negative button declines, and the peer's reply then carries flag 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, zhang.await("DownUserGps").getInt("flag"));
    }
}
