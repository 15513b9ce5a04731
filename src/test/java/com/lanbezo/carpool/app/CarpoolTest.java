/*
 * Robolectric tests of the carpool flow between the app and the in-process server. The app logs in
 * as one example user while a Peer socket plays the other party (owner 13800000001 or passenger
 * 13800000002). The tests drive requests, confirmations, GPS reports and payments. They check
 * dialogs, the status line, car statuses in CarpoolManager, and the server's records and acks.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.ServerTestSupport;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.mapitem.CarItem;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarpoolTest extends ServerTestSupport {
    /**
     * Map point in E6 units (degrees × 10^6) where the tests place the device when it must be at
     * the pickup; distances in several tests are measured from it.
     */
    static final GeoPoint PICKUP = new GeoPoint(24489231, 118103886);

    /**
     * Logs in and waits until the map's car overlay holds at least one car, so tests that take
     * overlay item 0 find the other user there.
     */
    private static Activity mapWithFriend(String name, int button) throws Exception {
        Activity map = logIn(name, "123456", button);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainMapActivity.carOverlay.size() > 0;
            }
        });
        return map;
    }

    /**
     * Message of the most recent alert dialog; String.valueOf turns a null message into "null"
     * instead of throwing.
     */
    private static String dialogText() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static String status(Activity map) {
        return ((TextView) map.findViewById(R.id.txt_status)).getText().toString();
    }

    @Test
    public void passengerRequestIsCheckedThenReachesTheOwner() throws Exception {
        Peer zhang = new Peer(server, "13800000001", 0);
        Activity map = mapWithFriend("13800000002", R.id.Btn_login_driver);
        map.findViewById(R.id.main_agree_btn).performClick();
        // With no GPS fix yet, the request button first asks for confirmation.
        assertEquals("GPS未定位，请确认您已到达上车点，继续发送？", dialogText());
        // This fix is 6114 E6 units east of PICKUP. At latitude 24.49° one degree of longitude is
        // about 101 km, so the fix is roughly 620 m away, and the app answers with alert_msg_2
        // instead of sending.
        giveFix(new GeoPoint(24489231, 118110000));
        map.findViewById(R.id.main_agree_btn).performClick();
        assertEquals(map.getString(R.string.alert_msg_2), dialogText());
        giveFix(PICKUP);
        map.findViewById(R.id.main_agree_btn).performClick();
        // Only the fix at PICKUP sends the request. The owner's socket must get a
        // DownBoundUserStatus whose first user is the passenger with Status 3; the "\"Status\":3"
        // part skips earlier pushes under the same key.
        JSONObject status = zhang.await("DownBoundUserStatus", "\"Status\":3").getJSONArray("Users").getJSONObject(0);
        assertEquals("13800000002", status.getString("UserName"));
        assertEquals(3, status.getInt("Status"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainMapActivity.active;
            }
        });
        // Once the request has gone out, the request button is disabled.
        assertFalse(map.findViewById(R.id.main_agree_btn).isEnabled());
    }

    @Test
    public void aUserWithoutRouteCannotRequest() throws Exception {
        // Registers a new user through the server's HTTP register endpoint, whose address comes
        // from replacing the page name in regUrl; this user has no route, so the request is
        // refused in the app.
        HttpURLConnection c = (HttpURLConnection) new URL(ConnectionManagerUrls.reg().replace("regphone.html", "register")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("name=zhao&password=123456&nick=zhao&phone=139&type=1".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        Activity map = logIn("zhao", "123456", R.id.Btn_login_driver);
        map.findViewById(R.id.main_agree_btn).performClick();
        assertEquals("您还没有设置路线，不能发送拼车请求。", dialogText());
    }

    @Test
    public void outsideCarpoolHoursNoRequestGoesOut() throws Exception {
        // The server's stored status for this user is set to 3 before login, and the request
        // button answers with the off-hours alert instead of sending.
        server.users.get("13800000003").put("status", 3);
        Activity map = logIn("13800000003", "123456", R.id.Btn_login_driver);
        map.findViewById(R.id.main_agree_btn).performClick();
        assertEquals("非拼车时段，拼车请求功能无法使用！", dialogText());
    }

    @Test
    public void requestFromThePopupToAnOfflineOwnerOffersAnSms() throws Exception {
        // No Peer logs in the owner here. The request from the overlay popup ends in an offer of
        // an SMS reminder, and accepting it starts an SMS intent to the owner's number while the
        // status line reports the request as waiting.
        Activity map = mapWithFriend("13800000002", R.id.Btn_login_driver);
        giveFix(PICKUP);
        MainMapActivity.carOverlay.setFocus(MainMapActivity.carOverlay.getItem(0));
        ((MainMapActivity) map).popupView.findViewById(R.id.main_add_car_request_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText().contains("短信提醒");
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent sms = shadowOf(map).getNextStartedActivity();
        assertEquals("smsto:13800000001", sms.getDataString());
        assertEquals("现在是上班拼车,请求已发送,等待车主回应", status(map));
    }

    @Test
    public void uploadingThePickupPointMovesIt() throws Exception {
        // The owner, placed at here, presses main_cancel_btn to upload the position. The wait
        // allows 3 E6 units of slack for rounding left by giveFix's WGS84-to-map conversion. After
        // that, the server's lat and the point overlay must match MainMapActivity's values.
        Activity map = mapWithFriend("13800000001", R.id.Btn_login_passenger);
        final GeoPoint here = new GeoPoint(24490000, 118105000);
        giveFix(here);
        map.findViewById(R.id.main_cancel_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Math.abs(MainMapActivity.longitude - here.getLongitudeE6()) < 3;
            }
        });
        assertEquals(MainMapActivity.latitude, server.users.get("13800000001").getInt("lat"));
        assertSamePoint(new GeoPoint(MainMapActivity.latitude, MainMapActivity.longitude),
                ((MainMapActivity) map).pointOverlay.getItem(0).getPoint());
    }

    @Test
    public void reportsAndDistanceAlertsForAPassengerOnBoard() throws Exception {
        Activity map = mapWithFriend("13800000001", R.id.Btn_login_passenger);
        giveFix(PICKUP);
        Peer li = new Peer(server, "13800000002", 1);
        // The passenger's socket confirms the owner as its car, and overlay item 0 must reach
        // status 4 before the GPS reports start.
        li.send("ReadyCarpoolConfirm", new JSONObject().put("UserName", "13800000002").put("CarUserName", "13800000001"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((CarItem) MainMapActivity.carOverlay.getItem(0)).getStatus() == 4;
            }
        });
        // Each step is a passenger longitude on PICKUP's latitude and the expected distance in
        // metres from the owner at PICKUP. 118109000 is 5114 units east, about 518 m, checked
        // below 520. 118104900 is 1014 units, about 103 m, checked below 120. 118104000 is 114
        // units, about 12 m, checked below 30.
        int[][] steps = {{118109000, 500}, {118104900, 100}, {118104000, 10}};
        for (final int[] step : steps) {
            li.send("Gps", new JSONObject().put("UserName", "13800000002").put("Lon", step[0]).put("Lat", 24489231).put("GpsState", 1));
            final Activity m = map;
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The status line must name the passenger, and the item's distance must be
                    // under the step's bound plus 20 m of slack.
                    return status(m).startsWith("距离 小李") && ((CarItem) MainMapActivity.carOverlay.getItem(0)).getDistance() < step[1] + 20;
                }
            });
        }
        // waitFor gives up after 15 s, so six tries allow up to 90 s; each caught timeout just
        // retries, and the assert below fails if the reminder never came.
        for (int i = 0; i < 6; i++) {
            try {
                waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return status(map).equals("小李尚未支付费用");
                    }
                });
                break;
            } catch (AssertionError stillWaiting) {
                // the reminder comes 60 s after the passenger is within 50 m
            }
        }
        assertEquals("小李尚未支付费用", status(map));
        NotificationManager notifications = (NotificationManager) map.getSystemService(Context.NOTIFICATION_SERVICE);
        // Along with the reminder, a notification must have been posted and the server's record
        // for the owner must have gained posLon.
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(server.users.get("13800000001").has("posLon"));
    }

    @Test
    public void friendListBroadcastsTheRequest() throws Exception {
        Activity map = mapWithFriend("13800000002", R.id.Btn_login_driver);
        giveFix(PICKUP);
        // The friend list must hold exactly one row, the owner. Its send button broadcasts the
        // request, which the test waits for as a confirming dialog. Tapping the row starts
        // MoreInfoActivity.
        map.findViewById(R.id.main_btn_user_list).performClick();
        Activity list = next(map);
        ListView rows = (ListView) list.findViewById(R.id.admin_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("13800000001", ((CarItem) rows.getAdapter().getItem(0)).getUserName());
        list.findViewById(R.id.admin_list_send_request_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The null check keeps dialogText from running before any dialog exists.
                return ShadowAlertDialog.getLatestAlertDialog() != null && dialogText().equals("拼车请求已发送，请等待车主回应");
            }
        });
        rows.performItemClick(null, 0, 0);
        assertEquals(MoreInfoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendDetailConfirmsBoardingAndOpensComplaintAndFare() throws Exception {
        Peer zhang = new Peer(server, "13800000001", 0);
        Activity map = mapWithFriend("13800000002", R.id.Btn_login_driver);
        MainMapActivity.carOverlay.setFocus(MainMapActivity.carOverlay.getItem(0));
        ((MainMapActivity) map).popupView.performClick();
        // The popup click only records a started intent, so the detail screen is built from that
        // intent through a controller kept for its later lifecycle steps.
        ActivityController<MoreInfoActivity> opened = Robolectric.buildActivity(MoreInfoActivity.class, shadowOf(map).getNextStartedActivity()).setup();
        final MoreInfoActivity detail = opened.get();
        String info = ((TextView) detail.findViewById(R.id.another_car_info_text)).getText().toString();
        assertTrue(info, info.startsWith("张师傅 (在线)") && info.contains("车牌：闽D12345"));
        // Boarding is not confirmed yet, so the confirm button starts disabled.
        assertFalse(detail.findViewById(R.id.another_car_info_confirm_button).isEnabled());

        // In the extra button's list, item 1 opens the complaint screen and item 2 dials the
        // owner. Item 0 sends the boarding confirmation, which the owner's socket gets as
        // DownGetInReqConfirm; the detail then closes and the owner's car item is at status 2.
        detail.findViewById(R.id.another_car_info_extra_button).performClick();
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(actions).clickOnItem(1);
        assertEquals(InquiryComplainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.another_car_info_extra_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.another_car_info_extra_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("13800000002", zhang.await("DownGetInReqConfirm").getString("UserName"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals(2, CarpoolManager.getInstance().getCarItem("13800000001").getStatus());
        // The call made above ends after the detail has closed: nothing opens again.
        opened.pause().stop().destroy();
        // Setting the call state to idle after the screen is destroyed, then idling the looper,
        // lets anything tied to the call's end run before the check.
        shadowOf((TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Opened again with the same intent, the screen now enables confirm, which leads to the
        // fare screen AccountsActivity.
        MoreInfoActivity again = Robolectric.buildActivity(MoreInfoActivity.class, detail.getIntent()).setup().get();
        assertTrue(again.findViewById(R.id.another_car_info_confirm_button).isEnabled());
        again.findViewById(R.id.another_car_info_confirm_button).performClick();
        assertEquals(AccountsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carpoolPushesAreShownAndAcknowledged() throws Exception {
        Activity map = mapWithFriend("13800000002", R.id.Btn_login_driver);
        Peer zhang = new Peer(server, "13800000001", 0);
        // The owner confirms carrying this passenger. The test waits for both the server's record
        // of the app's ReadyCarpoolConfirmAck and the status line, then expects car status 2.
        zhang.send("ReadyCarpoolConfirm", new JSONObject().put("UserName", "13800000001").put("CarUserName", "13800000002"));
        final Activity m = map;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.acks.contains("ReadyCarpoolConfirmAck") && status(m).equals("张师傅已确认搭载");
            }
        });
        assertEquals(2, CarpoolManager.getInstance().getCarItem("13800000001").getStatus());
    }

    @Test
    public void ownerHearsBoardingAndPayment() throws Exception {
        final Activity map = mapWithFriend("13800000001", R.id.Btn_login_passenger);
        Peer li = new Peer(server, "13800000002", 1);
        // The passenger's boarding confirmation and later online payment (PayType "1") each reach
        // the owner's app, which must ack both; the passenger's car item ends at status 5.
        li.send("GetInReqConfirm", new JSONObject().put("UserName", "13800000002").put("CarUserName", "13800000001"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.acks.contains("DownGetInReqConfirmAck") && status(map).equals("小李已上车确认");
            }
        });
        li.send("UserPay", new JSONObject().put("UserName", "13800000002").put("CarUserName", "13800000001").put("PayType", "1"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.acks.contains("DownUserPayAck") && status(map).equals("小李已在线付款");
            }
        });
        assertEquals(5, CarpoolManager.getInstance().getCarItem("13800000002").getStatus());
    }

    @Test
    public void fareScreenRefusesTooLowABalanceAndSendsThePayment() throws Exception {
        Activity map = mapWithFriend("13800000002", R.id.Btn_login_driver);
        // The owner's confirmation puts the car at status 2. After that, the fare screen is opened
        // directly with the user name, user type 1 and the car item as extras.
        new Peer(server, "13800000001", 0).send("ReadyCarpoolConfirm", new JSONObject().put("UserName", "13800000001").put("CarUserName", "13800000002"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CarpoolManager.getInstance().getCarItem("13800000001").getStatus() == 2;
            }
        });
        Intent open = new Intent(map, AccountsActivity.class).putExtra("USER_NAME", "13800000002").putExtra("USER_TYPE", 1)
                .putExtra("CAR_ITEM", CarpoolManager.getInstance().getCarItem("13800000001"));
        final AccountsActivity fare = Robolectric.buildActivity(AccountsActivity.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) fare.findViewById(R.id.account_info_text)).getText().toString().startsWith("小李");
            }
        });
        // The info text shows a fare of 6 yuan per ride. Paying from the balance is refused
        // because the balance is too low, and cash payment asks for confirmation; the test then
        // waits for the toast that follows.
        assertTrue(((TextView) fare.findViewById(R.id.account_info_text)).getText().toString().contains("拼车: 6元/次"));
        fare.findViewById(R.id.pay_balance_button).performClick();
        assertTrue(dialogText(), dialogText().startsWith("您当前余额不足"));
        fare.findViewById(R.id.pay_cash_button).performClick();
        assertTrue(dialogText().contains("现金支付"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "支付方式不明".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The register page address the app is pointed at. */
    static class ConnectionManagerUrls {
        /**
         * Reads the register URL that pointAppAt set, for aUserWithoutRouteCannotRequest.
         */
        static String reg() {
            return com.lanbezo.carpool.util.connection.ConnectionManager.regUrl;
        }
    }
}
