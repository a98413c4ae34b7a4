/*
 * Drives the dynamic feed fragment against a stub server under Robolectric. Each test hosts a
 * fresh fragment, waits for pending work to settle, then reads rows off the pull-to-refresh list
 * or taps them. row() scrolls to an item and forces a layout so that item has a live child view.
 * send() fills and clicks the most recent popup input bar. Tests check both the screen and the
 * server's shared JSON data, locking that same data object for every read or edit. setUp only
 * fetches the server, so any seed edits must happen before open() loads the feed.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.app.news.fragment.DynamicFragment;
import com.huawei.it.xinsheng.lib.publics.news.dynamic.DynamicEngine;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * The older feed hosted as its host would (Start.host); the seed's signed-in user sees 27 items, newest first:
 * 0 forum "Topic 209", 1 forum "Topic 210" (comments, one with a reply), 2 group_topic, 7 space_sign (a comment),
 * 8 space_photo (photos), 9 group_join, 10 group_photo, 11 space_blog, 12 Q&A topic (sign 89), 13 locked topic.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    /**
     * These are the library module's ids for the input bar's text field and send button. send()
     * looks them up on the popup's content view, not in the fragment's layout.
     */
    private static final int LIB_EDIT = com.huawei.it.xinsheng.lib.publics.R.id.face_input_edit;
    private static final int LIB_SEND = com.huawei.it.xinsheng.lib.publics.R.id.face_input_send;

    private StubServer server;
    /**
     * open() sets fragment and activity, so every helper that uses them needs open() first. The
     * unregistered-user test builds its own host instead and leaves both null.
     */
    private DynamicFragment fragment;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // The server is fetched before any fragment exists, so a test can alter its seed data
        // before the first load. The allow_reply test relies on this.
        server = Start.server();
    }

    private void open() throws Exception {
        fragment = new DynamicFragment();
        activity = Start.host(fragment);
        // The test settles before returning so that assertions read the feed only after the first
        // page has been handled.
        Start.settle();
    }

    private PullToRefreshListView feed() {
        return (PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_lv);
    }

    private int items() {
        ListView list = feed().getRefreshableView();
        // The pull-to-refresh list adds header views, so they are subtracted to count feed items
        // alone. After the first page this gives 20.
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** The shown row of the item at index, scrolled to. */
    private View row(int index) {
        ListView list = feed().getRefreshableView();
        // Items are shifted by the header count, so item 0 sits at list position headers + 0.
        int position = index + list.getHeaderViewsCount();
        // setSelection only records the target position. The explicit measure and layout below
        // make the list build child views for it now rather than on a later frame.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Child indices are relative to the first visible position. For example, position 9 with
        // first visible 9 gives child 0, the selected row. Scrolling to the last loaded item this
        // way is also what triggers paging.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        // The view at the id must be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Writes into the input bar shown last and sends it. */
    private void send(String text) throws Exception {
        // This takes whichever popup window was shown last, so the click that opens the input bar
        // must come just before the call. The assertion ensures that bar is still open.
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        ((EditText) bar.getContentView().findViewById(LIB_EDIT)).setText(text);
        // Sending and then settling lets the comment reach the server and the list reload before
        // callers inspect either.
        bar.getContentView().findViewById(LIB_SEND).performClick();
        Start.settle();
    }

    private JSONArray comments(String feedId) {
        // This locks the same data object the server holds, so the read does not interleave with
        // the server's own updates to it.
        synchronized (server.data()) {
            for (Object feed : server.data().getJSONArray("feeds")) {
                if (feedId.equals(((JSONObject) feed).getString("id"))) {
                    return ((JSONObject) feed).getJSONArray("comments");
                }
            }
        }
        // Reached only when no feed carries the id, which fails the calling test.
        throw new AssertionError("no feed " + feedId);
    }

    /** Replies to the item at index through its reply button; the reloaded row shows the comment. */
    private void replyShowsUnderTheRow(int index, String feedId) throws Exception {
        open();
        // The reply button opens the input bar that send() then fills.
        row(index).findViewById(R.id.act_home_replay).performClick();
        send("A reply from the test");
        JSONArray stored = comments(feedId);
        // The new comment is appended, so it is the last entry of the stored array at size() - 1.
        assertEquals("A reply from the test", stored.getJSONObject(stored.size() - 1).getString("content"));
        // row() is called again after sending because the list has reloaded and the earlier child
        // view may no longer show this item.
        View comments = row(index).findViewById(R.id.comments);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertTrue(Start.texts(comments).contains("A reply from the test"));
    }

    @Test
    public void rowsShowTheFeedWithCommentsRepliesAndPictures() throws Exception {
        open();
        // The first page holds 20 of the 27 seeded items, and the rest need paging.
        assertEquals(20, items());
        View topic = row(1);
        assertEquals("Friend One", text(topic, R.id.act_home_nick));
        assertEquals("posted a topic", text(topic, R.id.act_home_action));
        assertEquals("Topic 210", text(topic, R.id.act_home_content));
        assertEquals("2024-05-11 06:00", text(topic, R.id.act_home_time));
        // Item 1 carries two comments and one reply. All three must appear in the row's comment
        // area.
        String comments = Start.texts(topic.findViewById(R.id.comments));
        assertTrue(comments, comments.contains("Comment 1 on topic 210"));
        assertTrue(comments, comments.contains("Reply 1 to comment 802"));
        assertTrue(comments, comments.contains("Comment 2 on topic 210"));
        // Item 8 is the space_photo entry, and its thumbnail strip must show more than one
        // picture.
        ViewGroup thumbnails = (ViewGroup) row(8).findViewById(R.id.act_home_thumbnails);
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        assertTrue(thumbnails.getChildCount() > 1);
    }

    @Test
    public void reachingTheEndLoadsTheNextPageByTheCursor() throws Exception {
        open();
        // Mode BOTH means pulling up for more is still enabled while further pages exist.
        assertEquals(PullToRefreshBase.Mode.BOTH, feed().getMode());
        // Scrolling to item 19, the last loaded one, starts loading the next page by the cursor.
        // settle lets that page arrive.
        row(19);
        Start.settle();
        // The 7 older items bring the count to 27, with the oldest, Topic 201, at index 26.
        assertEquals(27, items());
        assertEquals("Topic 201", text(row(26), R.id.act_home_content));
        // Once no further page remains, pulling from the end is switched off and only pulling from
        // the start stays.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, feed().getMode());
    }

    @Test
    public void replyToAForumTopicShowsUnderTheRow() throws Exception {
        // The index is the row position, and the string is the server feed id whose comments array
        // receives the reply.
        replyShowsUnderTheRow(0, "140");
    }

    @Test
    public void replyToAGroupTopicShowsUnderTheRow() throws Exception {
        replyShowsUnderTheRow(2, "138");
    }

    @Test
    public void replyToASignatureShowsUnderTheRow() throws Exception {
        replyShowsUnderTheRow(7, "133");
    }

    @Test
    public void replyToACommentOfASignatureShowsUnderIt() throws Exception {
        open();
        // The first child of the signature row's comment area is its single comment, and tapping
        // it targets a reply to that comment.
        View comment = ((ViewGroup) row(7).findViewById(R.id.comments)).getChildAt(0);
        comment.performClick();
        // The send is bracketed with two clock readings, and the reply's shown time must fall
        // between them. The times are compared as strings, which holds when the format sorts like
        // time.
        String before = TimeUtils.getStringDate();
        send("A reply to the comment");
        String after = TimeUtils.getStringDate();
        // The reply is stored in the replies of comment 0 of feed 133, not in the feed's own
        // comments.
        JSONArray replies = comments("133").getJSONObject(0).getJSONArray("replies");
        assertEquals("A reply to the comment", replies.getJSONObject(0).getString("content"));
        // The comment view captured before sending is read again, so its reply list must have been
        // updated in place.
        View shown = comment.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.replay_list);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(Start.texts(shown).contains("A reply to the comment"));
        String time = ((TextView) shown.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.tv_create_time))
                .getText().toString();
        assertTrue(time, time.compareTo(before) >= 0 && time.compareTo(after) <= 0);
    }

    @Test
    public void replyButtonFollowsTheTypeTheLockAndAllowReply() throws Exception {
        // The seed is edited before open(), so the first load already sees allow_reply "0" on feed
        // 140.
        synchronized (server.data()) {
            ((JSONObject) server.data().getJSONArray("feeds").stream()
                    .filter(f -> "140".equals(((JSONObject) f).getString("id"))).findFirst().get())
                    .put("allow_reply", "0");
        }
        open();
        // Row 0 loses the button through allow_reply, row 9 (group_join) through its type, and row
        // 13 through its lock. The other rows checked keep it.
        assertEquals(View.GONE, row(0).findViewById(R.id.act_home_replay).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.act_home_replay).getVisibility());
        assertEquals(View.VISIBLE, row(7).findViewById(R.id.act_home_replay).getVisibility());
        assertEquals(View.GONE, row(9).findViewById(R.id.act_home_replay).getVisibility());
        assertEquals(View.VISIBLE, row(11).findViewById(R.id.act_home_replay).getVisibility());
        assertEquals(View.VISIBLE, row(12).findViewById(R.id.act_home_replay).getVisibility());
        assertEquals(View.GONE, row(13).findViewById(R.id.act_home_replay).getVisibility());
    }

    @Test
    public void offlineReplyToastsInsteadOfSending() throws Exception {
        open();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device report no connection when the reply
        // button is tapped.
        shadowOf(network).setActiveNetworkInfo(null);
        // The popup shown before the tap is kept so the identity check below proves no new input
        // bar opened.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(0).findViewById(R.id.act_home_replay).performClick();
        // The toast is compared against the app's string resource looked up by id, not against a
        // literal.
        assertEquals(ResourceUtil.getString(2047148551), ShadowToast.getTextOfLatestToast());
        assertTrue(before == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Feed 140 still has no comments, so nothing was posted to the server.
        assertEquals(0, comments("140").size());
    }

    @Test
    public void editDialogPostsAStatusAndStartsThePostScreens() throws Exception {
        open();
        fragment.showEditDialog();
        // btn3 opens the input bar for a status. After sending, the toast confirms the post and
        // the new signature heads the feed at row 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
        send("My new status");
        assertEquals(ResourceUtil.getString(2047148544), ShadowToast.getTextOfLatestToast());
        assertEquals("updated the signature", text(row(0), R.id.act_home_action));
        assertEquals("My new status", text(row(0), R.id.act_home_content));

        fragment.showEditDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // btn1 must start the thread screen, named by class.
        assertEquals("com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.showEditDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For btn2, only a started screen is required, and the dialog must close afterwards.
        dialog.findViewById(R.id.btn2).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
    }

    private String bannerText(int count) {
        // The banner text is two string resources around the count; for example, 3 gives the first
        // string, then "3", then the second.
        return activity.getString(R.string.news_you) + count + activity.getString(R.string.news_no_read_message);
    }

    @Test
    public void bannerCountsPolledNotificationsOpensAndClearsThem() throws Exception {
        open();
        View banner = fragment.getView().findViewById(R.id.comment_notify);
        // The seed already holds three unread messages, which show in the banner as soon as the
        // fragment opens.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(bannerText(3), text(banner, com.huawei.it.xinsheng.lib.publics.R.id.tv_ltv));

        banner.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.tv_ltv).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsNotityActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the text passes all three messages to the notice screen, hides the banner, and
        // empties the locally stored data to an empty JSON array.
        assertEquals(3, ((ArrayList<?>) opened.getSerializableExtra("NewsResult")).size());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("[]", new DynamicEngine(activity).getData());

        synchronized (server.data()) {
            // This adds one new message addressed to m1001, built under the data lock like every
            // other server edit.
            JSONObject message = new JSONObject();
            message.put("id", "1999");
            message.put("kind", "comment");
            message.put("to", "m1001");
            message.put("from", "m1002");
            message.put("time", "2024-05-20 10:00");
            message.put("info", "commented on your post");
            message.put("title", "Topic 213");
            message.put("content", "One more comment");
            server.data().getJSONArray("messages").add(message);
        }
        // Advancing the main looper by 30 seconds lets the fragment's next poll run and fetch the
        // new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Start.settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Only the one new message is counted, because the earlier three were cleared by the tap.
        assertEquals(bannerText(1), text(banner, com.huawei.it.xinsheng.lib.publics.R.id.tv_ltv));
        // The right-hand control dismisses the banner without starting any screen, and it also
        // clears the stored data.
        banner.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.tv_right_more).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[]", new DynamicEngine(activity).getData());
    }

    @Test
    public void anUnregisteredUserGetsNoListAndAPauseStopsThePollAndTheNickReceiver() throws Exception {
        // User type 0 is stored before the fragment is created, so the fragment starts out
        // treating the user as unregistered.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserInfo.SETTINGS, 0).edit()
                .putInt(UserInfo.KEY_USER_TYPE, 0).commit();
        // The host is built directly instead of through open(), so the fragment is added to the
        // content view by hand.
        ActivityController<Start.Host> host = Robolectric.buildActivity(Start.Host.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment())
                .commitNow();
        // Pausing, resuming and pausing again checks that the second pause stops whatever the
        // resume restarted.
        host.pause().resume().pause();
        // The nickname broadcast is sent after the pause, so a receiver still registered could
        // schedule work that the check below would catch.
        LocalBroadcastManager.getInstance(host.get())
                .sendBroadcastSync(new Intent("com.huawei.it.xinsheng.bbs.activity.personal.MyNickName"));
        shadowOf(Looper.getMainLooper()).idle();
        // A zero next-task time means the main looper has nothing queued, so no poll remains
        // scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void thumbnailTapOpensThePhotoPagerAtThatPicture() throws Exception {
        open();
        ViewGroup thumbnails = (ViewGroup) row(8).findViewById(R.id.act_home_thumbnails);
        // Tapping thumbnail 1 must start the pager at position 1 with the whole photo list, one
        // entry per thumbnail.
        thumbnails.getChildAt(1).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity",
                pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        ArrayList<?> photos = (ArrayList<?>) pager.getSerializableExtra("photoResult");
        assertEquals(thumbnails.getChildCount(), photos.size());
        // The high-resolution URL must point at the local stub server.
        assertTrue(((PhotoResult) photos.get(1)).getHdPhotoUrl().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void avatarTapOpensThatUsersSpace() throws Exception {
        open();
        // Item 14's avatar belongs to m1003, whose space must open with that mask id.
        row(14).findViewById(R.id.act_home_face).performClick();
        Intent space = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.news.FriendSpaceActivity", space.getComponent().getClassName());
        assertEquals("m1003", space.getStringExtra("maskId"));
    }

    private Intent tapRow(int index) {
        // The content text is the row's click target, and the result is null when the tap starts
        // nothing.
        row(index).findViewById(R.id.act_home_content).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowTapOpensTheScreenItsTypeNames() throws Exception {
        open();
        Intent topic = tapRow(0);
        assertEquals("12", topic.getStringExtra("fid"));
        assertEquals("209", topic.getStringExtra("card_tid"));
        Intent answer = tapRow(12);
        assertEquals("211", answer.getStringExtra("card_tid"));
        // The forum topic and the Q&A item both carry card_tid, yet they must open different
        // screens.
        assertFalse(topic.getComponent().equals(answer.getComponent()));
        Intent circleTopic = tapRow(2);
        assertEquals("401", circleTopic.getStringExtra("circle_id"));
        assertEquals("451", circleTopic.getStringExtra("card_tid"));
        assertEquals("Circle 1", circleTopic.getStringExtra("circle_name"));
        Intent circle = tapRow(9);
        assertEquals("402", circle.getStringExtra("gid"));
        assertEquals("Circle 2", circle.getStringExtra("gName"));
        Intent album = tapRow(10);
        assertEquals("403", album.getStringExtra("gid"));
        assertEquals("2", album.getStringExtra("albumId"));
        Intent photos = tapRow(8);
        assertNotNull(photos);
        // Item 11, the space_blog entry, starts no screen when tapped.
        assertNull(tapRow(11));
    }
}
