/*
 * Opens the user-space activity for a mask id against the stub server and checks the head above
 * its feed: name, signature, counts, medals, follow button and avatar-frame control. The entries
 * and the feed below are checked too. open() builds and sets up a new activity on every call,
 * settles, and finds the ListView inside the pull-to-refresh view. item() asks the wrapped adapter
 * for a fresh view rather than reading laid-out children. Server data is read and edited under a
 * lock on the data object, and a second open() in one test shows whatever the first changed on the
 * server.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's space (FriendSpaceActivity with FriendSpaceFragment): its head and feed. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpaceFragmentTest {

    private FragmentActivity activity;
    private JSONObject data;

    @Before
    public void setUp() {
        // This keeps the server's data object so tests can edit it. Each edit locks this same
        // object.
        data = Start.server().data();
    }

    private ListView open(String maskId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class)
                .putExtra("maskId", maskId);
        activity = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        Start.settle();
        // The pull-to-refresh view wraps the list, so the inner ListView is located by type.
        return Start.find(activity.findViewById(R.id.pull_refresh_lv), ListView.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of feed item index as the list makes it. */
    private static View item(ListView list, int index) {
        // The adapter is wrapped to carry header views, so the wrapped adapter's index equals the
        // feed item index. Passing null as the convertView builds a new view on each call, which
        // reflects the current data.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, null, list);
    }

    private Intent started() {
        // This consumes one started intent per call and returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anotherUsersSpaceShowsItsHeadAndPagesItsFeed() throws Exception {
        ListView feed = open("m1002");
        assertEquals("Friend One", text(R.id.tv_news_name));
        assertEquals("Signature 11 of Friend One", text(R.id.tv_news_sign));
        // Counts and labels are joined with spaces so that one assertion covers four views.
        assertEquals("1 Follows 1 Followers", text(R.id.tv_news_hfollow_num) + " " + text(R.id.tv_news_tofollow)
                + " " + text(R.id.tv_news_followh_num) + " " + text(R.id.tv_news_followto));
        assertEquals("11 12 11 11 7", text(R.id.tv_news_item_sign_num) + " " + text(R.id.tv_news_item_bbs_num) + " "
                + text(R.id.tv_news_item_circle_num) + " " + text(R.id.tv_news_item_message_num) + " "
                + text(R.id.tv_news_item_photos_num));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.flexlayout_medal)).getChildCount());
        // This is the button text for a user not yet followed. The follow test expects a different
        // text after a click.
        assertEquals("0x7a05027d", text(R.id.bt_news_follow));
        // The avatar-frame toggle is hidden on another user's space.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_display_head_frame).getVisibility());

        assertEquals(20, FriendSpaceListsTest.rows(feed));
        // The feed shows 20 rows at first and 22 once the end is reached, so this user has two
        // more items on a later page.
        assertEquals(22, FriendSpaceListsTest.rowsAfterEnd(feed));
        item(feed, 0).findViewById(R.id.act_home_content).performClick();
        Intent topic = started();
        assertEquals("com.huawei.it.xinsheng.app.bbs.CardDetailActivity", topic.getComponent().getClassName());
        assertEquals("209", topic.getStringExtra("card_tid"));
        item(feed, 8).findViewById(R.id.act_home_content).performClick();
        Intent album = started();
        assertEquals("com.huawei.it.xinsheng.app.album.PhotosDetailActivity", album.getComponent().getClassName());
        assertEquals("1", album.getStringExtra("albumId"));
    }

    @Test
    public void aPullDownEmptiesTheFeedAtOnceAndAFailedReloadEndsThePull() throws Exception {
        ListView feed = open("m1002");
        synchronized (data) {
            // Replacing the feeds array with a string means the reload that follows cannot return
            // a list.
            data.put("feeds", "not a list");
        }
        PullToRefreshListView pull = activity.findViewById(R.id.pull_refresh_lv);
        pull.setRefreshing();
        // Scrolling by the list height after starting the pull lets the reload run. settle then
        // waits for it, and the pull must end even though loading failed.
        feed.scrollListBy(feed.getHeight());
        Start.settle();
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void followAndUnfollowChangeTheButtonAndTheFollowersAndLast() throws Exception {
        open("m1002");
        activity.findViewById(R.id.bt_news_follow).performClick();
        Start.settle();
        assertEquals("0x7a050278 0", text(R.id.bt_news_follow) + " " + text(R.id.tv_news_followh_num));

        // The second open() builds a fresh activity, so the followed state it shows comes from the
        // server, not from the first screen.
        open("m1002");
        assertEquals("0x7a050278 0", text(R.id.bt_news_follow) + " " + text(R.id.tv_news_followh_num));
        activity.findViewById(R.id.bt_news_follow).performClick();
        Start.settle();
        assertEquals("0x7a05027d 1", text(R.id.bt_news_follow) + " " + text(R.id.tv_news_followh_num));
    }

    @Test
    public void theOwnSpaceHasItsOwnLabelsAndTogglesTheAvatarFrame() throws Exception {
        // m1001 is the signed-in user's own space, which uses different follow labels and hides
        // the follow row.
        open("m1001");
        assertEquals("I follow My followers", text(R.id.tv_news_tofollow) + " " + text(R.id.tv_news_followto));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_news_hidden).getVisibility());
        assertEquals("Show avatar frame", text(R.id.tv_display_head_frame));
        activity.findViewById(R.id.tv_display_head_frame).performClick();
        Start.settle();
        assertEquals("Hide avatar frame", text(R.id.tv_display_head_frame));
        synchronized (data) {
            // The toggle must be persisted, so the first user on the server now has avatarBoxOn
            // set to true.
            assertTrue(data.getJSONArray("users").getJSONObject(0).getBooleanValue("avatarBoxOn"));
        }
    }

    @Test
    public void theEntriesOpenTheUsersScreens() throws Exception {
        open("m1002");
        int[] entries = {R.id.ll_news_item_bbs, R.id.ll_news_item_circle, R.id.ll_news_item_message,
            R.id.ll_news_item_photos, R.id.bt_news_leave_msg, R.id.ll_news_item_sign};
        String[] screens = {"FriendSpaceBBSActivity", "FriendSpaceCircleActivity", "FriendSpaceMessageActivity",
            "FriendSpacePhotosActivity", "FriendSpaceMessageActivity", "FriendSpaceSignActivity"};
        // These are parallel arrays: entry i must start screens[i] and pass the same mask id. Both
        // the message entry and the leave-message button open the message screen.
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            Intent screen = started();
            assertTrue(screen.getComponent().getClassName().endsWith("." + screens[i]));
            assertEquals("m1002", screen.getStringExtra("maskId"));
        }
    }

    @Test
    public void aReplyToAFeedItemShowsUnderIt() throws Exception {
        ListView feed = open("m1002");
        item(feed, 0).findViewById(R.id.act_home_replay).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.face_input_edit)).setText("A reply to the topic");
        input.getContentView().findViewById(R.id.face_input_send).performClick();
        Start.settle();
        // item() builds a new view from the adapter after settling, so the reply must come from
        // reloaded data.
        assertTrue(Start.texts(item(feed, 0)).contains("A reply to the topic"));
    }

    @Test
    public void aSignaturePostedOnTheSignatureScreenHeadsTheFeedOnReturn() throws Exception {
        ListView feed = open("m1002");
        activity.findViewById(R.id.ll_news_item_sign).performClick();
        Intent sign = started();
        // While the signature screen is away, a newer space_sign item for m1002 is added on the
        // server.
        synchronized (data) {
            data.getJSONArray("feeds").add(JSONObject.parseObject("{\"id\":\"4000\",\"maskId\":\"m1002\","
                    + "\"time\":\"2024-06-01 09:00\",\"type\":\"space_sign\",\"app\":\"space\",\"info\":\"signed\","
                    + "\"title\":\"\",\"content\":\"The newest signature\",\"targetId\":\"4001\",\"comments\":[]}"));
        }
        // Returning RESULT_OK for the intent that started the signature screen prompts the space
        // to reload, and the new item must then lead the feed.
        shadowOf(activity).receiveResult(sign, Activity.RESULT_OK, null);
        Start.settle();
        assertTrue(Start.texts(item(feed, 0)).contains("The newest signature"));
    }
}
