/*
 * Drives the main map screen under Robolectric against the test server from ServerTestSupport,
 * after logging in through the login screen. It checks the friends overlay, the map centre, GPS
 * listeners and alerts, the car popup, the zoom limits, the message history, link loss and the
 * exit path. Most tests start from ownerMapWithFriend, which returns only once the car overlay
 * holds exactly one item, so later reads of item 0 have something to read. The overlay and map
 * view are static fields of MainMapActivity, so each assertion reads whatever the latest created
 * map stored there.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.ServerTestSupport;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.mapitem.CarItem;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends ServerTestSupport {

    /**
     * Logs in with the passenger button and checks that the login lands on MainMapActivity. It
     * then blocks until the static car overlay holds one item, which callers read at index 0
     * without further checks.
     */
    private Activity ownerMapWithFriend() throws Exception {
        Activity map = logIn("13800000001", "123456", R.id.Btn_login_passenger);
        assertTrue(map instanceof MainMapActivity);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainMapActivity.carOverlay.size() == 1;
            }
        });
        return map;
    }

    /**
     * Several tests poll this text from inside waitFor conditions, so it is read fresh on every
     * call.
     */
    private static String status(Activity map) {
        return ((TextView) map.findViewById(R.id.txt_status)).getText().toString();
    }

    /**
     * The friend's item starts with online 0 and flag 4. A connected peer for the friend raises
     * online to 1, a Gps message moves the item to longitude 118104000 and sets flag 2, and a
     * LoginOut message returns online 0 and flag 4, the same values as before the peer joined.
     */
    @Test
    public void friendsAppearAndMoveOnTheOwnersMap() throws Exception {
        Activity map = ownerMapWithFriend();
        CarItem li = (CarItem) MainMapActivity.carOverlay.getItem(0);
        assertEquals("13800000002", li.getUserName());
        assertEquals(0, li.getOnline());
        assertEquals(4, li.getFlag());
        assertEquals("现在是上班拼车,请等待乘客发拼车请求", status(map));
        // Creating the peer is the only action before this wait, so the online change must come
        // from the server reporting the new connection to the map.
        Peer peer = new Peer(server, "13800000002", 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((CarItem) MainMapActivity.carOverlay.getItem(0)).getOnline() == 1;
            }
        });
        // The coordinates are sent as E6 integers, which is why the wait compares getLongitudeE6
        // against the same 118104000.
        peer.send("Gps", new JSONObject().put("UserName", "13800000002").put("Lon", 118104000).put("Lat", 24489300).put("GpsState", 1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                CarItem item = (CarItem) MainMapActivity.carOverlay.getItem(0);
                return item.getPoint().getLongitudeE6() == 118104000 && item.getFlag() == 2;
            }
        });
        peer.send("LoginOut", new JSONObject().put("UserName", "13800000002").put("UserType", 1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                CarItem item = (CarItem) MainMapActivity.carOverlay.getItem(0);
                return item.getOnline() == 0 && item.getFlag() == 4;
            }
        });
        // The peer is closed only after all three waits, so the friend stays connected while they
        // run.
        peer.close();
    }

    /**
     * The first centre is the stored point, with latitude 24489231 and longitude 118103886 in E6
     * units; GeoPoint takes latitude first.
     */
    @Test
    public void mapCentresOnTheStoredPointThenOnTheFixAndTheLocateButton() throws Exception {
        Activity map = ownerMapWithFriend();
        assertSamePoint(new GeoPoint(24489231, 118103886), MainMapActivity.mapView.getMapCenter());
        // A GPS fix at 24.5, 118.1 is built with both wall-clock and elapsed-realtime timestamps
        // and fed through the shadow location manager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.5);
        fix.setLongitude(118.1);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainMapActivity.isGpsFixed();
            }
        });
        // The expected centre is the WGS-84 point 24500000/118100000 converted to Baidu
        // coordinates and decoded, so the map must show the converted position and not the raw GPS
        // one.
        GeoPoint baidu = CoordinateConvert.bundleDecode(CoordinateConvert.fromWgs84ToBaidu(new GeoPoint(24500000, 118100000)));
        assertSamePoint(baidu, MainMapActivity.mapView.getMapCenter());
        // The next button centres on the friend's car and the left button returns to the converted
        // own position.
        map.findViewById(R.id.main_next_btn).performClick();
        assertSamePoint(MainMapActivity.carOverlay.getItem(0).getPoint(), MainMapActivity.mapView.getMapCenter());
        map.findViewById(R.id.main_left_btn).performClick();
        assertSamePoint(baidu, MainMapActivity.mapView.getMapCenter());
    }

    /**
     * After a driver login, a map is built and torn down directly through the lifecycle. No
     * listener of a class named GpsLocationListener may then remain registered with the location
     * manager.
     */
    @Test
    public void mapsOpenedAnewAndClosedLeaveNoPositionUpdatesRunning() throws Exception {
        logIn("13800000002", "123456", R.id.Btn_login_driver);
        org.robolectric.Robolectric.buildActivity(MainMapActivity.class).setup().pause().stop().destroy();
        for (android.location.LocationListener l : shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners()) {
            assertFalse(l.getClass().getSimpleName().equals("GpsLocationListener"));
        }
    }

    @Test
    public void gpsOffAsksToOpenTheSettings() throws Exception {
        // The GPS provider is switched off before login so that the map sees it disabled at
        // start-up and raises the prompt read from the latest alert dialog.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        logIn("13800000002", "123456", R.id.Btn_login_driver);
        assertEquals("为了更好的体验爱拼拼车，请打开GPS卫星定位",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void tappingAFriendShowsThePopupThatOpensTheDetail() throws Exception {
        Activity map = ownerMapWithFriend();
        // Clicking main_car_btn first and then hiding the popup means that a visible popup
        // afterwards can only come from the tap below.
        map.findViewById(R.id.main_car_btn).performClick();
        CarItem li = (CarItem) MainMapActivity.carOverlay.getItem(0);
        View popup = ((MainMapActivity) map).popupView;
        popup.setVisibility(View.GONE);
        // The car's geo point is projected to screen pixels, and a down and up are sent at the
        // same time 5 pixels above it.
        Point p = MainMapActivity.mapView.toPixels(li.getPoint(), null);
        long t = SystemClock.uptimeMillis();
        MainMapActivity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        MainMapActivity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The popup text has to start with the friend's nickname and the offline mark, matching
        // the item's online value of 0.
        assertTrue(((TextView) popup.findViewById(R.id.car_info_text)).getText().toString().startsWith("小李(离线)"));
        popup.performClick();
        assertEquals(MoreInfoActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zoomButtonsStopAtTheLimits() throws Exception {
        Activity map = ownerMapWithFriend();
        View in = map.findViewById(R.id.main_zoom_in_btn);
        // The view with id main_route_set_btn serves as the zoom-out button in this test.
        View out = map.findViewById(R.id.main_route_set_btn);
        // Each loop clicks at most 20 times and stops as soon as the button disables, so it cannot
        // spin forever. The zoom must then end at 18 going in and at 4 going out, with zoom-in
        // enabled again at the low limit.
        for (int i = 0; i < 20 && in.isEnabled(); i++) {
            in.performClick();
        }
        assertEquals(18, MainMapActivity.mapView.getZoomLevel());
        assertFalse(in.isEnabled());
        for (int i = 0; i < 20 && out.isEnabled(); i++) {
            out.performClick();
        }
        assertEquals(4, MainMapActivity.mapView.getZoomLevel());
        assertTrue(in.isEnabled());
    }

    @Test
    public void statusLineOpensTheMessageHistory() throws Exception {
        Activity map = ownerMapWithFriend();
        // Tapping the status line opens the history screen, which must hold an entry ending with
        // the status text the map showed after login.
        map.findViewById(R.id.txt_status).performClick();
        Activity history = next(map);
        // The list is found by walking the whole decor view with findList when the first child of
        // the content has no view with id 0.
        ListView list = (ListView) ((android.view.ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0)
                .findViewById(0) == null ? findList(history.getWindow().getDecorView()) : null;
        assertNotNull(list);
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            found |= list.getAdapter().getItem(i).toString().endsWith("现在是上班拼车,请等待乘客发拼车请求");
        }
        assertTrue(found);
    }

    /**
     * Depth-first search that returns the first ListView in v's subtree, v itself included,
     * visiting children in index order; it returns null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void heartIsAnsweredAndALostLinkReconnects() throws Exception {
        final Activity map = ownerMapWithFriend();
        // The acknowledgement must show up in heartAcks under the logged-in account. That link is
        // then dropped, and the status line has to reach the reconnect success text.
        server.heartbeat();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.heartAcks.containsKey("13800000001");
            }
        });
        server.dropLink("13800000001");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return status(map).equals("重连成功！");
            }
        });
    }

    @Test
    public void aRefusedReconnectGoesOffline() throws Exception {
        final Activity map = ownerMapWithFriend();
        // A session timeout of 0 before the link drops leads the reconnect to the offline state,
        // checked through CarpoolManager and then the status line.
        server.sessionTimeoutMillis = 0;
        server.dropLink("13800000001");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CarpoolManager.getInstance().isOffline();
            }
        });
        assertEquals("掉线时间太长请重新登陆！", status(map));
        // The queued offline alert is then taken up by the ticker as a notification.
        final android.app.NotificationManager notes = (android.app.NotificationManager) map.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (android.app.Notification n : shadowOf(notes).getAllNotifications()) {
                    // String.valueOf turns a missing EXTRA_TEXT into the string "null", so a
                    // notification without text simply fails the match instead of throwing.
                    if ("您已掉线，请检查网络连接，稍后重新登录".equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void exitLogsOutAndEndsTheApp() throws Exception {
        final Activity map = ownerMapWithFriend();
        // The back press opens a confirmation dialog, and its positive button starts the exit.
        map.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            // This condition never holds, so the wait can only end by throwing; after the expected
            // SecurityException, the test checks that exitStatus is 0 and the map is finishing.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return false;
                }
            });
        } catch (SecurityException e) {
            // System.exit from exitApp
        }
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue(map.isFinishing());
    }
}
