/*
 * Tests the taxi flows between the app and peers that act as other clients on the test server.
 * They cover the passenger's taxi map with its bubble and detail screen, picking a drop-off point
 * and sending a request, the one-a-minute limit on broadcasts from the list, and a driver
 * confirming a passenger and logging out. Peers send JSON messages by type name and await the
 * messages the server forwards to them, so each action in the app is paired with the message it
 * should produce on the other side. MainTaxiMapActivity keeps its overlays and map view in static
 * fields, so a test that sets one by hand resets it before finishing.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.ServerTestSupport;
import com.lanbezo.carpool.mapitem.CarItem;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TaxiTest extends ServerTestSupport {
    /**
     * Latitude first, in E6 units; used both as the GPS fix and as a destination point.
     */
    static final GeoPoint HERE = new GeoPoint(24489231, 118103886);

    /** Passenger 13800000002 on the taxi map, with taxi 13800000004 online nearby. */
    private Activity passengerTaxiMap(Peer taxi) throws Exception {
        // The taxi reports its position before the passenger logs in, 614 microdegrees east and
        // 269 north of HERE, so the taxi map can show it as soon as it opens.
        taxi.send("UpTaxiGps", new JSONObject().put("UserName", "13800000004").put("UserType", 2)
                .put("Lon", 118104500).put("Lat", 24489500).put("GpsState", 1));
        Activity map = logIn("13800000002", "123456", R.id.Btn_login_driver);
        // The fix is given before menu item 12 opens the taxi map, and the wait then requires
        // exactly one car on it.
        giveFix(HERE);
        shadowOf(map).clickMenuItem(12);
        Activity taxiMap = next(map);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainTaxiMapActivity.carOverlay.size() == 1;
            }
        });
        return taxiMap;
    }

    /**
     * This uses the same 5-pixel-above tap as the main map, followed by a looper idle so the
     * bubble updates before the caller reads it.
     */
    private static void tap(GeoPoint point) {
        Point p = MainTaxiMapActivity.mapView.toPixels(point, null);
        long t = SystemClock.uptimeMillis();
        MainTaxiMapActivity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        MainTaxiMapActivity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passengerSeesTaxisAndOpensOneFromItsBubble() throws Exception {
        Peer taxi = new Peer(server, "13800000004", 2);
        Activity taxiMap = passengerTaxiMap(taxi);
        CarItem chen = (CarItem) MainTaxiMapActivity.carOverlay.getItem(0);
        assertEquals("13800000004", chen.getUserName());
        assertTrue(taxiMap.findViewById(R.id.tiBro_Button).isEnabled());
        tap(chen.getPoint());
        TextView bubble = (TextView) taxiMap.findViewById(R.id.carInfoName_TextView);
        // The bubble shows the driver's nickname and load state, and the info window opens
        // MoreTaxiActivity.
        assertEquals("陈师傅\n未搭载", bubble.getText().toString());
        ((MainTaxiMapActivity) taxiMap).infoWindow.performClick();
        assertEquals(MoreTaxiActivity.class.getName(), shadowOf(taxiMap).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dropOffPointThenRequestReachesTheTaxiAndItsConfirmationComesBack() throws Exception {
        Peer taxi = new Peer(server, "13800000004", 2);
        Activity taxiMap = passengerTaxiMap(taxi);
        // tiOther_Button enters drop-off selection. The point is round-tripped through fromPixels
        // and toPixels, so the tap lands on the exact geo point that the destination item must
        // equal.
        taxiMap.findViewById(R.id.tiOther_Button).performClick();
        final GeoPoint drop = MainTaxiMapActivity.mapView.fromPixels(20, 20);
        Point p = MainTaxiMapActivity.mapView.toPixels(drop, null);
        long t = SystemClock.uptimeMillis();
        MainTaxiMapActivity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        MainTaxiMapActivity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainTaxiMapActivity.destinationOverlay != null && MainTaxiMapActivity.destinationOverlay.size() == 1;
            }
        });
        assertSamePoint(drop, MainTaxiMapActivity.destinationOverlay.getItem(0).getPoint());
        assertEquals("湖滨南路", MainTaxiMapActivity.destinationOverlay.getItem(0).getTitle());

        // Focusing the car item before clicking the info window decides which car the detail
        // screen opens for.
        MainTaxiMapActivity.carOverlay.setFocus(MainTaxiMapActivity.carOverlay.getItem(0));
        ((MainTaxiMapActivity) taxiMap).infoWindow.performClick();
        final Activity detail = next(taxiMap);
        final Button confirm = (Button) detail.findViewById(R.id.another_car_info_confirm_button);
        assertEquals("发送招车请求", confirm.getText().toString());
        confirm.performClick();
        // The forwarded request must carry the passenger's account and drop's E6 latitude as
        // endlat. The button then has to show the sent text and be disabled.
        JSONObject request = taxi.await("RequestTaxiToCar");
        assertEquals("13800000002", request.getString("UserName"));
        assertEquals(drop.getLatitudeE6(), request.getInt("endlat"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.getText().toString().equals("已发招车请求") && !confirm.isEnabled();
            }
        });

        // The taxi's SureTaxi changes the car item's request state to "2"; in the driver test, a
        // received request sets it to "1".
        taxi.send("SureTaxi", new JSONObject().put("UserName", "13800000002").put("CarUserName", "13800000004"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(((CarItem) MainTaxiMapActivity.carOverlay.getItem(0)).getRequestState());
            }
        });
    }

    @Test
    public void driverPassesOverRequestsOfPassengersNotYetOnTheMap() throws Exception {
        // A second taxi account with type 2 is added to server.users before its peer connects.
        server.users.put("13800000005", new JSONObject().put("name", "13800000005").put("password", "123456").put("type", 2)
                .put("nick", "林师傅").put("phone", "13800000005").put("balance", 0.0).put("roadType", "0"));
        Peer lin = new Peer(server, "13800000005", 2);
        Peer wang = new Peer(server, "13800000003", 1);
        logIn("13800000004", "123456", R.id.Btn_login_taxi);
        // A request to all taxis, then another taxi takes her: both reach this driver before her position.
        wang.send("RequestTaxi", new JSONObject().put("UserName", "13800000003").put("isAll", "yes")
                .put("endtitle", "软件园").put("endlat", 24490000).put("endlon", 118180000));
        // The broadcast request and the other taxi's acceptance both finish before the passenger's
        // position is sent. The driver's map must still show the passenger once that position
        // arrives.
        lin.await("RequestTaxiToCar");
        lin.send("SureTaxi", new JSONObject().put("UserName", "13800000003").put("CarUserName", "13800000005"));
        wang.await("SureTaxiToCk");
        wang.send("UpTaxiGps", new JSONObject().put("UserName", "13800000003").put("UserType", 1)
                .put("Lon", 118104500).put("Lat", 24489500).put("GpsState", 1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainTaxiMapActivity.carOverlay.size() == 1;
            }
        });
    }

    @Test
    public void broadcastFromTheListIsLimitedToOneAMinute() throws Exception {
        Peer taxi = new Peer(server, "13800000004", 2);
        Activity taxiMap = passengerTaxiMap(taxi);
        // A one-item destination overlay at HERE is set up by hand, so the list screen has a
        // destination to broadcast.
        MainTaxiMapActivity.destinationOverlay = new com.lanbezo.carpool.mapitem.SimpleItemOverlay(
                taxiMap.getResources().getDrawable(R.drawable.common_mark));
        MainTaxiMapActivity.destinationOverlay.addItem(new com.baidu.mapapi.OverlayItem(HERE, "湖滨南路", "taxiPoint"));
        taxiMap.findViewById(R.id.tiList_Button).performClick();
        Activity list = next(taxiMap);
        assertEquals(1, ((android.widget.ListView) list.findViewById(R.id.admin_list)).getAdapter().getCount());
        // The first send reaches the taxi with the destination title. The second, within the same
        // minute, has to leave the limit text in UserTaxiListActivity.dialogMessage.
        list.findViewById(R.id.admin_list_send_request_button).performClick();
        assertEquals("湖滨南路", taxi.await("RequestTaxiToCar").getString("endtitle"));
        list.findViewById(R.id.admin_list_send_request_button).performClick();
        assertEquals("广播招车一分钟只能发一次。", UserTaxiListActivity.dialogMessage);
        // Reset because the field is static and would otherwise carry into later tests.
        MainTaxiMapActivity.destinationOverlay = null;
    }

    @Test
    public void driverConfirmsAPassengerReportsItsPositionAndLogsOut() throws Exception {
        Peer li = new Peer(server, "13800000002", 1);
        Peer other = new Peer(server, "13800000001", 0);
        // The passenger reports a position before the driver logs in. The wait covers both the
        // passenger appearing on the map and the server storing posLon for the driver after the
        // fix.
        li.send("UpTaxiGps", new JSONObject().put("UserName", "13800000002").put("UserType", 1)
                .put("Lon", 118104500).put("Lat", 24489500).put("GpsState", 1));
        final Activity taxiMap = logIn("13800000004", "123456", R.id.Btn_login_taxi);
        assertTrue(taxiMap instanceof MainTaxiMapActivity);
        giveFix(HERE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainTaxiMapActivity.carOverlay.size() == 1 && server.users.get("13800000004").has("posLon");
            }
        });
        // A direct request with isAll "no" addressed to this driver sets the item's request state
        // to "1".
        li.send("RequestTaxi", new JSONObject().put("UserName", "13800000002").put("CarUserName", "13800000004")
                .put("isAll", "no").put("endtitle", "软件园").put("endlat", 24490000).put("endlon", 118180000));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((CarItem) MainTaxiMapActivity.carOverlay.getItem(0)).getRequestState());
            }
        });
        MainTaxiMapActivity.carOverlay.setFocus(MainTaxiMapActivity.carOverlay.getItem(0));
        ((MainTaxiMapActivity) taxiMap).infoWindow.performClick();
        Activity detail = next(taxiMap);
        Button confirm = (Button) detail.findViewById(R.id.another_car_info_confirm_button);
        assertTrue(confirm.isEnabled());
        // Confirming on the detail screen sends SureTaxiToCk naming this driver to the passenger.
        confirm.performClick();
        assertEquals("13800000004", li.await("SureTaxiToCk").getString("CarUserName"));

        taxiMap.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            // The condition never holds, so the wait only ends by an exception. Exit status 0 and
            // a LoginOutTaxi message to the passenger are checked afterwards.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return false;
                }
            });
        } catch (SecurityException exit) {
            // System.exit from exitApp
        }
        assertEquals(Integer.valueOf(0), exitStatus);
        assertEquals("13800000004", li.await("LoginOutTaxi").getString("UserName"));
    }
}
