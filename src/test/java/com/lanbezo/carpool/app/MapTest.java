package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lanbezo.carpool.ServerTestSupport;
import com.lanbezo.carpool.mapitem.CarItem;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends ServerTestSupport {

    @Test
    public void friendsAppearAndMoveOnTheOwnersMap() throws Exception {
        final Activity map = logIn("zhang", "123456", R.id.Btn_login_passenger);
        assertTrue(map instanceof MainMapActivity);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainMapActivity.carOverlay.size() == 1;
            }
        });
        CarItem li = (CarItem) MainMapActivity.carOverlay.getItem(0);
        assertEquals("li", li.getPlate());
        assertEquals(0, li.getRatio());
        Peer peer = new Peer(server, "li", 1);
        peer.send("Gps", new JSONObject().put("UserName", "li").put("Lon", 118104000).put("Lat", 24489300).put("GpsState", 1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                CarItem item = (CarItem) MainMapActivity.carOverlay.getItem(0);
                return item.getRatio() == 1 && item.getPoint().getLongitudeE6() == 118104000;
            }
        });
        assertEquals("现在是上班拼车,请等待乘客发拼车请求", ((TextView) map.findViewById(R.id.txt_status)).getText().toString());
        peer.close();
    }
}
