/*
 * Tests the route screen, the route map that edits waypoints, and the route edit screen for
 * passenger and driver accounts against the test server. routes logs in, opens RoadActivity from
 * btn1 and waits until its upRoad field is set, which the later steps depend on. tap projects a
 * geo point to pixels, sends a down and up there with a vertical offset, and then idles the main
 * looper so the overlay's handling runs before the caller asserts.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.ServerTestSupport;
import com.lanbezo.carpool.mapitem.CRoadBean;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoadTest extends ServerTestSupport {

    private static RoadActivity routes(String user, int button) throws Exception {
        Activity map = logIn(user, "123456", button);
        map.findViewById(R.id.btn1).performClick();
        final RoadActivity road = (RoadActivity) next(map);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return road.upRoad != null;
            }
        });
        return road;
    }

    /**
     * A positive dy taps below the point and a negative one above it. Callers use 40 or 60 to tap
     * beside a marker and -5 to hit the marker itself.
     */
    private static void tap(MapRoadActivity map, GeoPoint at, int dy) {
        Point p = map.mapView.toPixels(at, null);
        long t = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y + dy, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routesAreShownAndTheWeekIsSavedAtOnce() throws Exception {
        final RoadActivity road = routes("13800000001", R.id.Btn_login_passenger);
        // The up and down routes show the same two places with start and end swapped.
        assertEquals("起点：湖滨南路\n终点：软件园", ((TextView) road.findViewById(R.id.up_text_view)).getText().toString());
        assertEquals("起点：软件园\n终点：湖滨南路", ((TextView) road.findViewById(R.id.text_view2)).getText().toString());
        Spinner week = (Spinner) road.findViewById(R.id.up_spinner1);
        assertEquals("周五", week.getSelectedItem().toString());
        // Selecting index 5 changes the week the server holds for route 0 without any separate
        // save step.
        week.setSelection(5);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return server.road("13800000001", 0).getString("week").equals("周日");
            }
        });
        ((Spinner) road.findViewById(R.id.up_spinner2)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("出发时间不能大于到达时间！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choicesMadeBeforeTheRoutesArriveChangeNothing() throws Exception {
        logIn("13800000001", "123456", R.id.Btn_login_passenger);
        // Built with create only, the screen has not received its routes yet. Each of the six
        // spinner listeners is then called directly with position 0.
        final RoadActivity road = Robolectric.buildActivity(RoadActivity.class).create().get();
        for (int id : new int[] {R.id.up_spinner1, R.id.up_spinner2, R.id.up_spinner3, R.id.down_spinner1, R.id.down_spinner2,
                R.id.down_spinner3}) {
            Spinner spinner = (Spinner) road.findViewById(id);
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        }
        // Waiting for downRoad makes sure the routes have loaded, and the stored week must still
        // hold its original value afterwards.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return road.downRoad != null;
            }
        });
        assertEquals("周五", server.road("13800000001", 0).getString("week"));
    }

    @Test
    public void routeMapEditsPointsPlansAndSavesIntoTheEditScreen() throws Exception {
        final RoadActivity road = routes("13800000002", R.id.Btn_login_driver);
        road.findViewById(R.id.first_spinner).performClick();
        // first_spinner starts MapRoadActivity for a result, and the same intent is kept to
        // deliver the result back later.
        Intent open = shadowOf(road).getNextStartedActivityForResult().intent;
        final MapRoadActivity map = Robolectric.buildActivity(MapRoadActivity.class, open).setup().get();
        assertEquals(2, map.getItemOverlay().size());
        GeoPoint begin = map.getItemOverlay().getItem(0).getPoint();
        // A tap 40 pixels below the start point adds a third item at index 1, with snippet
        // "tujing" and the expected title. Tapping that item opens the info view, and remove
        // brings the count back to 2.
        tap(map, begin, 40);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.getItemOverlay().size() == 3;
            }
        });
        assertEquals("tujing", map.getItemOverlay().getItem(1).getSnippet());
        assertEquals("湖滨南路", map.getItemOverlay().getItem(1).getTitle());
        tap(map, map.getItemOverlay().getItem(1).getPoint(), -5);
        assertEquals(View.VISIBLE, map.infoView.getVisibility());
        map.findViewById(R.id.rlt_map_road_remove).performClick();
        assertEquals(2, map.getItemOverlay().size());

        ((android.widget.EditText) map.findViewById(R.id.map_road_key)).setText("软件园");
        map.findViewById(R.id.map_road_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.getPoiOverlay() != null;
            }
        });
        assertSamePoint(new GeoPoint(24490000, 118180000), map.getMapView().getMapCenter());

        // Save finishes with result code 20 and a CRoadBean under "croad" whose getMarksDis parses
        // to more than 6000. The string itself is the assertion message, so a failure shows it.
        map.findViewById(R.id.map_road_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.isFinishing();
            }
        });
        assertEquals(20, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        CRoadBean saved = result.getParcelableExtra("croad");
        assertTrue(saved.getMarksDis(), Integer.parseInt(saved.getMarksDis()) > 6000);
        // The result is handed to the route screen by hand with the same intent and code, which
        // updates up_text_view.
        shadowOf(road).receiveResult(open, 20, result);
        assertEquals("湖滨南路\n软件园", ((TextView) road.findViewById(R.id.up_text_view)).getText().toString());

        // The map also started RoadEditActivity. The test checks its pay text and the alert raised
        // by the time check on save.
        Intent edit = shadowOf(map).getNextStartedActivity();
        assertEquals(RoadEditActivity.class.getName(), edit.getComponent().getClassName());
        RoadEditActivity editor = Robolectric.buildActivity(RoadEditActivity.class, edit).setup().get();
        assertEquals("5元/次(费用约为出租车的1/4)", ((TextView) editor.findViewById(R.id.need_pay_text_view)).getText().toString());
        editor.findViewById(R.id.road_save).performClick();
        assertEquals("起始时间需小于终止时间。", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void aFriendsRouteOpensReadOnly() throws Exception {
        logIn("13800000001", "123456", R.id.Btn_login_passenger);
        CRoadBean friend = new CRoadBean();
        // The marks are name,longitude,latitude entries separated by semicolons. With "brower" set
        // to "1", the map opens read-only.
        friend.setMarks("湖滨南路,118.103886,24.489231;软件园,118.180000,24.490000");
        Intent open = new Intent().putExtra("croad", friend).putExtra("brower", "1");
        MapRoadActivity map = Robolectric.buildActivity(MapRoadActivity.class, open).setup().get();
        assertEquals(View.GONE, map.findViewById(R.id.map_road_bar).getVisibility());
        // A tap 60 pixels below the first point adds nothing in this mode, and the second item
        // shows no remove button.
        tap(map, map.getItemOverlay().getItem(0).getPoint(), 60);
        assertEquals(2, map.getItemOverlay().size());
        tap(map, map.getItemOverlay().getItem(1).getPoint(), -5);
        assertEquals(View.GONE, map.findViewById(R.id.rlt_map_road_remove).getVisibility());
    }
}
