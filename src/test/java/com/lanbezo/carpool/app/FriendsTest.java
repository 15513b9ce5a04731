/*
 * Covers the friends list and the friend detail screen against the test server. Peers acting as
 * other users send DealBind messages to change a binding on the server, and await SendBindInfo
 * messages to see what the app told them. Each list is read only after its progress dialog closes,
 * and rows are read as name plus relation label. The tests cover paging, pull-to-refresh,
 * switching the list to the other direction, adding and removing a friend, and unfixing a fixed
 * friend.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbezo.carpool.ServerTestSupport;
import com.lanbezo.carpool.mapitem.CRoadBean;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends ServerTestSupport {

    /**
     * Logs in with the given login button, opens the friends list from the map's second button and
     * returns it once loaded.
     */
    private static BindListActivity friendList(String user, int button) throws Exception {
        Activity map = logIn(user, "123456", button);
        map.findViewById(R.id.btn2).performClick();
        return loaded((BindListActivity) next(map));
    }

    /**
     * A list counts as loaded once its progress dialog is no longer showing; this also covers the
     * list reopened by the home button.
     */
    private static BindListActivity loaded(final BindListActivity list) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !list.progressDialog.isShowing();
            }
        });
        return list;
    }

    /**
     * Renders row i with no parent and joins the name and relation label with one space, the form
     * the assertions compare against.
     */
    private static String row(BindListActivity list, int i) {
        View v = list.adapter.getView(i, null, null);
        return ((TextView) v.findViewById(R.id.userName)).getText() + " " + ((TextView) v.findViewById(R.id.bindType)).getText();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string; returns null when there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Confirms the latest dialog, then idles the main looper so work posted by the click handler
     * runs before the test goes on.
     */
    private static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listPagesRefreshesAndSwitchesDirection() throws Exception {
        final BindListActivity list = friendList("13800000001", R.id.Btn_login_passenger);
        assertEquals(2, list.adapter.getCount());
        assertEquals("小李 好友", row(list, 0));
        assertEquals("老王 陌生人", row(list, 1));
        ListView rows = list.pullDownView.getListView();
        // The paging footer is found by its text. Clicking its parent asks for the next page, and
        // the footer is then hidden.
        View more = withText(rows, "更多");
        ((View) more.getParent()).performClick();
        assertEquals(View.GONE, ((View) more.getParent()).getVisibility());

        // A peer changes a binding on the server with statue 1 and waits for the ack, so the
        // refresh below is sure to see the change.
        Peer wang = new Peer(server, "13800000003", 1);
        wang.send("DealBind", new JSONObject().put("croadid", 4).put("broadid", 1).put("statue", 1));
        wang.await("DealBindAck");
        // A touch goes down near the list top, moves to y 100 and then 400, and lifts: a downward
        // pull long enough to trigger a refresh, after which the second row reads as a friend.
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 100, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, 1).equals("老王 好友");
            }
        });

        // The home button opens the list for the other direction, which has a different title and
        // no rows for this user.
        list.findViewById(R.id.buttonhome).performClick();
        BindListActivity back = loaded((BindListActivity) next(list));
        assertEquals("下班拼车好友", ((TextView) back.findViewById(R.id.header_title)).getText().toString());
        assertEquals(0, back.adapter.getCount());
    }

    @Test
    public void aStrangerIsAddedAndRemovedAndHearsOfIt() throws Exception {
        Peer wang = new Peer(server, "13800000003", 1);
        BindListActivity list = friendList("13800000001", R.id.Btn_login_passenger);
        // Row 1 is the stranger. The detail screen shows the relation in parentheses and hides the
        // phone number until the two are friends.
        list.pullDownView.getListView().performItemClick(null, 1, 1);
        final BindxxActivity detail = (BindxxActivity) next(list);
        final TextView name = (TextView) detail.findViewById(R.id.signboard);
        assertEquals("老王(陌生人)", name.getText().toString());
        assertEquals("电话：加为好友后显示", ((TextView) detail.findViewById(R.id.color)).getText().toString());
        // Adding needs no confirmation, but the same button then removes the friend only after a
        // confirm dialog; the peer is told statue 1 and then statue 2.
        detail.findViewById(R.id.addfriend).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().toString().equals("老王(好友)");
            }
        });
        assertEquals("13800000001", wang.await("SendBindInfo", "\"statue\":1").getString("UserName"));
        detail.findViewById(R.id.addfriend).performClick();
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().toString().equals("老王(陌生人)");
            }
        });
        wang.await("SendBindInfo", "\"statue\":2");
    }

    @Test
    public void aFixedFriendIsUnfixed() throws Exception {
        // Before login, a peer marks the binding with statue 9, which the list then labels as a
        // fixed friend.
        Peer zhang = new Peer(server, "13800000001", 0);
        zhang.send("DealBind", new JSONObject().put("croadid", 1).put("broadid", 3).put("statue", 9));
        zhang.await("DealBindAck");
        BindListActivity list = friendList("13800000002", R.id.Btn_login_driver);
        assertEquals("张师傅 固定好友", row(list, 0));
        list.pullDownView.getListView().performItemClick(null, 0, 0);
        BindxxActivity detail = (BindxxActivity) next(list);
        final TextView name = (TextView) detail.findViewById(R.id.signboard);
        assertEquals("张师傅(固定好友)", name.getText().toString());
        // The add button is hidden for a fixed friend; the fixed-friend button, once confirmed,
        // turns the binding back into a plain friend and the peer is told statue 8.
        assertEquals(View.GONE, detail.findViewById(R.id.addfriend).getVisibility());
        detail.findViewById(R.id.fixedfriend).performClick();
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().toString().equals("张师傅(好友)");
            }
        });
        zhang.await("SendBindInfo", "\"statue\":8");
        // The ik7 button starts an activity whose extras carry brower "1" and the route bean with
        // road id 1.
        detail.findViewById(R.id.ik7).performClick();
        android.content.Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals("1", route.getStringExtra("brower"));
        assertEquals(1, ((CRoadBean) route.getParcelableExtra("croad")).getRoadId());
    }
}
