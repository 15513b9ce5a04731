/*
 * Exercises the forum screens against the test server: the post list opened from the map, a post's
 * reply thread, adding a reply, and the board list with its search and board-creation form. Tests
 * move between screens by clicking and taking the next started activity. They then wait on the
 * activity's loaded collections or adapter counts, because loading finishes asynchronously. The
 * last test reads the server's stored boards and users directly to check what the client uploaded.
 */
package com.lanbezo.carpool.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbezo.carpool.ServerTestSupport;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends ServerTestSupport {

    /**
     * Logs in as a driver, opens the post list and waits until at least one post has loaded, so
     * each test starts from a populated list.
     */
    private static BbsPostListActivity posts() throws Exception {
        Activity map = logIn("13800000002", "123456", R.id.Btn_login_driver);
        map.findViewById(R.id.btn4).performClick();
        final BbsPostListActivity posts = (BbsPostListActivity) next(map);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return posts.posts.size() > 0;
            }
        });
        return posts;
    }

    /**
     * Renders row i through the adapter with no recycled view and reads it as a single TextView.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    @Test
    public void aPostIsReadAndAnswered() throws Exception {
        BbsPostListActivity posts = posts();
        // The button id that opened the forum is disabled on the post list itself.
        assertFalse(posts.findViewById(R.id.btn4).isEnabled());
        ListView list = posts.pullListView.getListView();
        // A post row's text starts with the post title followed by a newline.
        assertTrue(row(list, 0).startsWith("早上一起走\n"));
        list.performItemClick(null, 0, 0);
        final Activity show = next(posts);
        final ListView replies = (ListView) show.findViewById(R.id.bbs_post_show_replies);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return replies.getAdapter().getCount() == 1;
            }
        });
        assertTrue(row(replies, 0).startsWith("小李：算我一个"));
        // Submitting the reply starts a fresh thread screen, which must then list two replies with
        // the new one last.
        show.findViewById(R.id.bbs_post_show_reply).performClick();
        Activity add = next(show);
        ((EditText) add.findViewById(R.id.bbs_postback_add_et_content)).setText("我也去");
        add.findViewById(R.id.bbs_postback_add_bt_submit).performClick();
        final Activity back = next(add);
        final ListView after = (ListView) back.findViewById(R.id.bbs_post_show_replies);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return after.getAdapter().getCount() == 2;
            }
        });
        assertTrue(row(after, 1).startsWith("小李：我也去"));
    }

    @Test
    public void boardsAreSearchedAndANewBoardWithAPhotoIsAdded() throws Exception {
        BbsPostListActivity posts = posts();
        posts.findViewById(R.id.bbs_post_menus).performClick();
        final BbsMenuListActivity boards = (BbsMenuListActivity) next(posts);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return boards.menuBeans.size() == 1;
            }
        });
        assertTrue(row(boards.pullListView.getListView(), 0).startsWith("爱拼圈\n拼车交流"));

        // The search bar appears only after the search button is pressed, and Enter submits it; a
        // query matching no board leaves menuBeans empty.
        boards.findViewById(R.id.bbs_menu_search).performClick();
        assertEquals(View.VISIBLE, boards.searchBar.getVisibility());
        boards.searchBar.setText("没有这个");
        boards.searchBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return boards.menuBeans.isEmpty();
            }
        });

        boards.findViewById(R.id.bbs_menu_add).performClick();
        final BbsMenuAddActivity add = (BbsMenuAddActivity) next(boards);
        ((EditText) add.findViewById(R.id.bbs_menu_add_name)).setText("周末出游");
        ((EditText) add.findViewById(R.id.bbs_menu_add_description)).setText("周末拼车");
        // Storage that cannot be listed: the camera opens all the same.
        android.os.Environment.getExternalStorageDirectory().delete();
        // The photo button opens a chooser in which item 1 starts image capture; this still
        // happens after the external storage directory was deleted just above.
        add.findViewById(R.id.bbs_menu_add_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(add).getNextStartedActivityForResult().intent.getAction());
        // Item 0 starts a picker, which the test answers with a content URI whose stream is
        // registered as three bytes, so the upload has data to read.
        add.findViewById(R.id.bbs_menu_add_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/7");
        shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Submitting returns to a board list that must reload with two boards.
        add.submitButton.performClick();
        final BbsMenuListActivity again = (BbsMenuListActivity) next(add);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.menuBeans.size() == 2;
            }
        });
        // The new board is stored second, with an image URL on the local server, while the user's
        // record gains no picUrl, so the photo went only to the board.
        JSONObject board = server.boards.getJSONObject(1);
        assertEquals("周末出游", board.getString("name"));
        assertTrue(board.getString("imgUrl").startsWith("http://127.0.0.1:"));
        assertFalse(server.users.get("13800000002").has("picUrl"));
    }
}
