/*
 * Checks AtMeActivity, CommentMeActivity and SystemMsgActivity, each of which loads its push
 * messages from the StubServer as soon as it starts. Each test opens a screen with open(), which
 * sets it up and settles until loading is done. It then reads the laid-out rows with rows(), taps
 * views with tap() and checks the Intent that was started with assertOpens(). Messages that add()
 * puts in before open() are part of the first load. Messages added later appear only after pull()
 * refreshes the list.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.app.news.activity.AtMeActivity;
import com.huawei.it.xinsheng.app.news.activity.CommentMeActivity;
import com.huawei.it.xinsheng.app.news.activity.SystemMsgActivity;
import com.huawei.it.xinsheng.lib.publics.news.bean.PushMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The push-message lists (@ me, comments on me, system messages) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PushMsgActivitiesTest {

    /**
     * Class names of the screens that rows may start, compared with the component of the Intent
     * that was started.
     */
    private static final String SPACE = "com.huawei.it.xinsheng.app.news.FriendSpaceActivity";
    private static final String ANSWER = "com.huawei.it.xinsheng.app.bbs.AnswerDetailActivity";
    private static final String CARD = "com.huawei.it.xinsheng.app.bbs.CardDetailActivity";
    private static final String CIRCLE = "com.huawei.it.xinsheng.app.circle.CircleDetailActivity";

    private StubServer server;

    @Before
    public void setUp() {
        // Resets the server data and writes the signed-in user into the settings before each test.
        server = Start.server();
    }

    @Test
    public void atMeListLoadsByItselfAndAvatarOpensTheSpace() throws Exception {
        AtMeActivity activity = open(AtMeActivity.class);
        List<View> rows = rows(activity);
        // The seed holds four messages for this list, all laid out at this screen size.
        assertEquals(4, rows.size());
        View first = rows.get(0);
        assertEquals("Friend Two", text(first, R.id.push_msg_title_tv));
        assertEquals("2024-05-18 12:00", text(first, R.id.push_msg_time_tv));
        assertEquals("@Tester what do you think [smile]", text(first, R.id.push_msg_desc_tv));
        // The source line ends with a tag shown in colour; assertColoured checks both the whole
        // text and the coloured part.
        assertColoured(first, R.id.push_msg_content_tv, "Topic 213 [Answer]", "[Answer]");

        // The avatar opens the sender's space, which for the first row is m1003.
        assertOpens(tap(activity, first, R.id.system_item_iv), SPACE, "maskId", "m1003");
    }

    @Test
    public void atMeSourceOpensAnswerCardOrCircleDetail() throws Exception {
        AtMeActivity activity = open(AtMeActivity.class);
        List<View> rows = rows(activity);

        // The kind of source decides the screen: an answer opens the answer screen with card_tid
        // and fid, a plain topic opens the card screen with an empty fid, and a circle topic opens
        // the circle screen with its name and id; row 2 is not tapped.
        assertOpens(tap(activity, rows.get(0), R.id.push_msg_content_tv), ANSWER, "card_tid", "213", "fid", "12");
        assertOpens(tap(activity, rows.get(1), R.id.push_msg_content_tv), CARD, "card_tid", "451", "fid", "");
        assertOpens(tap(activity, rows.get(3), R.id.push_msg_content_tv), CIRCLE,
                "circle_name", "Circle 1", "circle_id", "401", "card_tid", "451");
    }

    @Test
    public void atMeSourceWhoseContentIsNotJsonShowsTheInfoSourceToast() throws Exception {
        // It is expected as row 0; its content is plain text, not JSON, so the activity has no
        // source to open.
        add("{'id':'2001','kind':'system_at','to':'m1001','from':'m1002','time':'2024-05-20 08:00',"
                + "'info':'mentioned you','title':'Topic 9','content':'plain text','sourceId':'9','tid':'9','fid':'12'}");
        AtMeActivity activity = open(AtMeActivity.class);

        // No Intent is started, and only the info_source toast shows.
        assertNull(tap(activity, rows(activity).get(0), R.id.push_msg_content_tv));
        assertEquals(activity.getString(R.string.info_source), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentListShowsEachCommentAndAvatarOpensTheSpace() throws Exception {
        CommentMeActivity activity = open(CommentMeActivity.class);
        View first = rows(activity).get(0);
        assertEquals("Friend Two", text(first, R.id.push_msg_title_tv));
        assertEquals("2024-05-19 10:00", text(first, R.id.push_msg_time_tv));
        assertEquals("Comment 12 on topic 213", text(first, R.id.push_msg_content_tv));
        // The description joins the info text and the title, and only the title part is coloured.
        assertColoured(first, R.id.push_msg_desc_tv, "commented on your postTopic 213", "Topic 213");

        assertOpens(tap(activity, rows(activity).get(1), R.id.system_item_iv), SPACE, "maskId", "m1002");
    }

    @Test
    public void commentDescriptionOpensAnswerCircleOrCardDetail() throws Exception {
        // Two more comments, a question answer with sign 89 and a circle reply with sync_type 2;
        // together with the seed comment they are rows 0 to 2, the last one added first.
        add("{'id':'2001','kind':'comment','to':'m1001','from':'m1002','time':'2024-05-20 08:00','info':'answered ',"
                + "'title':'Question 300','content':'An answer','sourceId':'300','tid':'300','fid':'12','sign':'89'}");
        add("{'id':'2002','kind':'comment','to':'m1001','from':'m1003','time':'2024-05-20 09:00','info':'replied ',"
                + "'title':'Circle topic 451','content':'A reply','sourceId':'451','tid':'451','sync_type':'2'}");
        CommentMeActivity activity = open(CommentMeActivity.class);
        List<View> rows = rows(activity);

        // sync_type 2 opens the circle screen, sign 89 opens the answer screen, and the seed
        // comment, which has neither, opens the card screen.
        assertOpens(tap(activity, rows.get(0), R.id.push_msg_desc_tv), CIRCLE, "card_tid", "451");
        assertOpens(tap(activity, rows.get(1), R.id.push_msg_desc_tv), ANSWER, "card_tid", "300", "fid", "12");
        assertOpens(tap(activity, rows.get(2), R.id.push_msg_desc_tv), CARD, "card_tid", "213", "fid", "12");
    }

    @Test
    public void aRecycledRowShowsNoContentForAMessageWithoutOne() throws Exception {
        AtMeActivity atMe = open(AtMeActivity.class);
        // Clears the content of message 1 in the adapter's data, then has row 0's view reused for
        // it; the reused view must not keep row 0's text.
        message(atMe, 1).getSource().setContent("");
        assertEquals("", text(recycled(atMe, 0, 1), R.id.push_msg_desc_tv));

        CommentMeActivity commentMe = open(CommentMeActivity.class);
        // A comment without a source shows no content, and its description is only its info.
        message(commentMe, 1).setSource(null);
        View row = recycled(commentMe, 0, 1);
        assertEquals("", text(row, R.id.push_msg_content_tv));
        assertEquals(message(commentMe, 1).getInfo(), text(row, R.id.push_msg_desc_tv));
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    private static PushMsgBean message(Activity activity, int index) {
        // Adapter positions include the header rows, so index 0 is the first message.
        return (PushMsgBean) list(activity).getAdapter().getItem(list(activity).getHeaderViewsCount() + index);
    }

    /** The row of message next, made from the row of message shown as the list recycles rows. */
    private static View recycled(Activity activity, int shown, int next) {
        ListView list = list(activity);
        ListAdapter adapter = list.getAdapter();
        int headers = list.getHeaderViewsCount();
        // Builds the shown row first, then passes it as convertView for the next one, as a
        // ListView does while scrolling; both positions are moved by the header count.
        return adapter.getView(headers + next, adapter.getView(headers + shown, null, list), list);
    }

    @Test
    public void systemListShowsInfoTimeAndTitle() throws Exception {
        SystemMsgActivity activity = open(SystemMsgActivity.class);
        // Searched from the decor view so that a title outside the content view is found as well.
        assertEquals("System messages", text(activity.getWindow().getDecorView(), R.id.base_title));
        // The loading indicator is gone once the first load has settled.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        View first = rows(activity).get(0);
        assertEquals("System notice", text(first, R.id.push_msg_title_tv));
        assertEquals("2024-05-19 22:00", text(first, R.id.push_msg_time_tv));
        assertEquals("System message 12", text(first, R.id.push_msg_content_tv));
    }

    @Test
    public void pullReloadsAndShowsAMessageAddedInBetween() throws Exception {
        SystemMsgActivity activity = open(SystemMsgActivity.class);
        // Added after the first load, so only a refresh can show it.
        add("{'id':'2001','kind':'system','to':'m1001','from':'','time':'2024-05-20 08:00','info':'System notice',"
                + "'title':'System message 13','content':''}");
        PullToRefreshListView list = activity.findViewById(R.id.listview);

        pull(list);
        // The pull puts the list into refreshing at once; settling lets the request finish and end
        // the refresh.
        assertTrue(list.isRefreshing());
        Start.settle();
        assertFalse(list.isRefreshing());
        assertEquals("System message 13", text(rows(activity).get(0), R.id.push_msg_content_tv));
    }

    @Test
    public void errorReplyShowsItsDescAndEndsThePull() throws Exception {
        // An unknown mask id makes the server answer with an error; its desc shows as the toast,
        // the pull ends, and no rows are made.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserInfo.SETTINGS, 0).edit()
                .putString(NickInfo.KEY_MASK_ID, "m9999").commit();
        AtMeActivity activity = open(AtMeActivity.class);

        assertEquals("user not found", ShadowToast.getTextOfLatestToast());
        assertFalse(((PullToRefreshListView) activity.findViewById(R.id.listview)).isRefreshing());
        assertTrue(rows(activity).isEmpty());
    }

    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        // setup() creates, starts and resumes the activity and makes it visible; settle() then
        // waits for the load the screen started.
        T activity = Robolectric.buildActivity(type).setup().get();
        Start.settle();
        return activity;
    }

    /** The message rows on screen, without the list's header row. */
    private static List<View> rows(Activity activity) {
        ListView list = list(activity);
        List<View> rows = new ArrayList<>();
        // Only children holding a title view count, which skips the header; only laid-out children
        // are looked at, so rows below the screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.push_msg_title_tv) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the view and the part of it that shows in colour color_ab8217. */
    private static void assertColoured(View row, int id, String text, String coloured) {
        Spanned shown = (Spanned) ((TextView) row.findViewById(id)).getText();
        assertEquals(text, shown.toString());
        // Only the first ForegroundColorSpan is checked; a text with no span fails with an index
        // error.
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(coloured, shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        // Compared as an ARGB int with an alpha byte of FF, so the colour must be opaque.
        assertEquals(0xFFAB8217, span.getForegroundColor());
    }

    /** Taps the view of the row; the Intent the activity started, or null. */
    private static Intent tap(Activity activity, View row, int id) {
        row.findViewById(id).performClick();
        // getNextStartedActivity returns and consumes the oldest Intent not yet read, or null, so
        // each tap reads its own Intent before the next tap.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The started Intent names the screen and holds the extras (name, value, name, value...). */
    private static void assertOpens(Intent started, String screen, String... extras) {
        assertEquals(screen, started.getComponent().getClassName());
        // Extras must come in name and value pairs; each value is compared as a string extra.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], started.getStringExtra(extras[i]));
        }
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View list) {
        // All three events share one down time, so they form one gesture, with the move and the up
        // 100 ms apart.
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Goes down at y 10 near the top, moves to y 300, a drag of 290 pixels, and lifts there.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, 300, 0));
    }

    /** Adds a message (JSON with single quotes) to the live server state. */
    private void add(String message) {
        JSONObject data = server.data();
        synchronized (data) {
            // Single quotes let the JSON sit in Java strings without escapes; every one is turned
            // into a double quote, so a message text cannot hold a quote of its own.
            data.getJSONArray("messages").add(JSON.parseObject(message.replace('\'', '"')));
        }
    }
}
