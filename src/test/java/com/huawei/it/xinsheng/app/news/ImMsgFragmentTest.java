/*
 * Tests the conversation list that merges chats and service-number messages. Before each test the
 * server starts and ImSeed.fill writes a fixed set of conversations, which single tests extend
 * with further ImSeed calls. The fragment is hosted and settled, and its list is read by child
 * index, so every row must be on screen. The tests cover ordering, unread badges, row taps,
 * swipe-to-delete, which persists across a reopen, reloads on the "new_msg" broadcast, and
 * skipping service messages that cannot be shown.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.fragment.ImMsgFragment;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.stub.ImSeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImMsgFragmentTest {

    /**
     * One minute in milliseconds, used to place seeded messages relative to now.
     */
    private static final long MINUTE = 60000;
    /**
     * The application context used both for seeding and for sending the broadcast.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;

    @Before
    public void seed() {
        Start.server();
        ImSeed.fill(app);
    }

    /**
     * Each call hosts a new fragment and replaces activity, so a later open() reads storage again
     * rather than reusing an adapter.
     */
    private ListView open() throws InterruptedException {
        ImMsgFragment fragment = ImMsgFragment.newInstance();
        activity = Start.host(fragment);
        Start.settle();
        ViewGroup contain = fragment.getView().findViewById(R.id.com_huawei_it_xinsheng_app_news_fl_contain);
        // The list sits two levels deep, as the first child of the container's first child;
        // changing that wrapping breaks this lookup.
        return (ListView) ((ViewGroup) contain.getChildAt(0)).getChildAt(0);
    }

    private static TextView unread(ListView list, int row) {
        // Uses the child index as the row index, which holds only while the list has no header and
        // shows its first row.
        return list.getChildAt(row).findViewById(R.id.unreader_msg_num);
    }

    @Test
    public void rowsShowChatsAndServiceNumbersNewestFirst() throws Exception {
        ListView list = open();
        // The fill seeds four conversations, and they appear newest first across both kinds.
        assertEquals(4, list.getChildCount());
        assertEquals("Friend One\n5 min ago\nSee you at lunch [smile]\n3\n", Start.texts(list.getChildAt(0)));
        assertEquals("Campus News\n30 min ago\nThe new canteen opens [laugh]\n1\n", Start.texts(list.getChildAt(1)));
        assertEquals("Friend Two\n3 h ago\nThanks for the notes\n", Start.texts(list.getChildAt(2)));
        assertTrue(Start.texts(list.getChildAt(3)).startsWith("IT Help\n"));
        Spanned content = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_news_list_view_item_detailed)).getText();
        // The displayed text keeps the emoji token while one ImageSpan draws it as a picture.
        assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);
        // A service row shows an image for the service.
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.iv_news_list_view_item_image)).getDrawable());
    }

    @Test
    public void unreadCountIsHiddenAtZeroAndShownAs99PlusAbove99() throws Exception {
        long now = System.currentTimeMillis();
        // These two chats are newer than everything in the fill, so they take rows 0 and 1. An
        // unread count of 100 shows as "99+" and 99 shows as is.
        ImSeed.chat(app, "m1005", "Other User", null, "hi", now - MINUTE, 100);
        ImSeed.chat(app, "m1004", "Org Account", null, "hi", now - 2 * MINUTE, 99);
        ListView list = open();
        assertEquals("99+", unread(list, 0).getText().toString());
        assertEquals("99", unread(list, 1).getText().toString());
        // Row 4 is Friend Two, pushed down by the two new chats; a zero count leaves the badge
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, unread(list, 4).getVisibility());
    }

    @Test
    public void tappingARowOpensTheChatOrTheServiceMessages() throws Exception {
        ListView list = open();
        // Row 0 is a chat and opens ChatActivity with the peer's maskId and name. Row 1 is a
        // service number and opens ServiceMsgActivity with a serialized ServiceNumResult.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.im.ChatActivity", chat.getComponent().getClassName());
        assertEquals("m1002", chat.getStringExtra("maskId"));
        assertEquals("Friend One", chat.getStringExtra("maskName"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.im.ServiceMsgActivity", service.getComponent().getClassName());
        ServiceNumBean.ServiceNumResult info = (ServiceNumBean.ServiceNumResult) service.getSerializableExtra("serviceInfos");
        assertEquals("n1", info.nodeID);
        assertEquals("Campus News", info.nodeName);
        assertEquals("News of the campus", info.description);
        assertTrue(info.nodeIcon.endsWith("img/service_n1.png"));
        assertEquals("1", info.isSubscribe);
    }

    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the event is recycled after dispatch
        // because obtain() draws from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Swipes the row open from right to left, then taps the delete button it shows at the right edge. */
    private static void swipeAndDelete(ListView list, int row) throws InterruptedException {
        View view = list.getChildAt(row);
        // Touches at the row's vertical middle, 5 pixels in from the list's right edge.
        float y = view.getTop() + view.getHeight() / 2f;
        float x = list.getWidth() - 5;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Two moves, 100 then 300 pixels to the left, open the row's menu; a second down and up at
        // the starting x then hits the delete button there.
        touch(list, MotionEvent.ACTION_MOVE, x - 100, y);
        touch(list, MotionEvent.ACTION_MOVE, x - 300, y);
        touch(list, MotionEvent.ACTION_UP, x - 300, y);
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        Start.settle();
    }

    @Test
    public void swipeMenuDeletesTheChatOrServiceNumberForGood() throws Exception {
        ListView list = open();
        swipeAndDelete(list, 0);
        // The first delete removes Friend One at row 0, and Campus News then moves up to row 0 and
        // goes too, leaving Friend Two and IT Help.
        swipeAndDelete(list, 0);
        assertTrue(Start.texts(list).startsWith("Friend Two\n"));
        assertEquals(2, list.getChildCount());
        // No activity was started, so the swipes and the button tap never counted as a row click.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Reopening reads storage again, so the same two rows show that both deletes were
        // persisted.
        list = open();
        assertEquals(2, list.getChildCount());
        assertTrue(Start.texts(list).startsWith("Friend Two\n"));
    }

    @Test
    public void newMsgBroadcastReloadsTheList() throws Exception {
        ListView list = open();
        // A new message for service n2 becomes the newest entry.
        ImSeed.serviceMsg(app, "n2", "{\"MsgType\":\"text\",\"Content\":\"Ticket reopened\"}",
                System.currentTimeMillis(), false);
        // The "new_msg" broadcast alone makes the open list reload; IT Help moves to row 0 with
        // count 1.
        app.sendBroadcast(new Intent("new_msg"));
        Start.settle();
        assertEquals("IT Help\njust now\nTicket reopened\n1\n", Start.texts(list.getChildAt(0)));
    }

    @Test
    public void serviceMessagesWhosePayloadDoesNotParseOrWhoseServiceIsUnknownAreLeftOut() throws Exception {
        // Service n3 exists but its message does not parse as JSON, and the n9 message has no
        // known service; neither adds a row, so the count stays at the fill's four.
        ImSeed.service(app, "n3", "Broken Service", null, "");
        ImSeed.serviceMsg(app, "n3", "not json", System.currentTimeMillis(), false);
        ImSeed.serviceMsg(app, "n9", "{\"MsgType\":\"text\",\"Content\":\"From no known service\"}",
                System.currentTimeMillis() - MINUTE, false);
        ListView list = open();
        assertEquals(4, list.getChildCount());
        assertFalse(Start.texts(list).contains("Broken Service"));
    }
}
