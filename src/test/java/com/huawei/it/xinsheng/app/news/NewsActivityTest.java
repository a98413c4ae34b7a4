/*
 * Tests the messages screen, which opens on a Comments tab and a System tab, each backed by a
 * fragment with a pull-to-refresh list. Opening it clears the push notification and loads the
 * first comment page. The tests cover row rendering, including mixed text and pictures, the author
 * and link taps, paging until a short page, pull-down reload, the error state and its retry, the
 * unread badge on the System tab, and the title-bar buttons. Several tests edit the data object
 * that Start.server() returns to shape what the screen loads.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.app.news.fragment.CommentMsgFragment;
import com.huawei.it.xinsheng.app.news.fragment.SystemMsgFragment;
import com.huawei.it.xinsheng.lib.publics.push.PushMsg;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import z.td.component.view.CustomPagerSlidingTabScrip;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NewsActivityTest {

    /**
     * Class names compared with the components of started Intents.
     */
    private static final String WEB = "com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity";
    private static final String SPACE = "com.huawei.it.xinsheng.app.news.FriendSpaceActivity";

    private NewsActivity activity;

    @Before
    public void setUp() {
        Start.server();
    }

    /**
     * Runs the full lifecycle and settles, so both tabs' first loads have landed.
     */
    private NewsActivity open() throws InterruptedException {
        activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Start.settle();
        return activity;
    }

    private ListView list(Class<? extends Fragment> type) {
        // Returns the first ListView in the first fragment of the given type, and fails the test
        // if no such fragment is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return Start.find(fragment.getView(), ListView.class);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(ListView list, int index) {
        // Valid only while the row is on screen; otherwise getChildAt returns null.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static TextView tab(NewsActivity activity, int index) {
        // The tab strip's first child holds one TextView per tab, in tab order.
        return (TextView) ((ViewGroup) Start.find(activity.getWindow().getDecorView(), CustomPagerSlidingTabScrip.class)
                .getChildAt(0)).getChildAt(index);
    }

    /**
     * Each call pops one Intent from the shadow's queue and returns null when none is left, so
     * every call consumes what it checks.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(TextView text, int span) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[span].onClick(text);
    }

    @Test
    public void opensOnTheCommentsWithTheFirstPageOfTheUsersMessages() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted under PushMsg's id beforehand, and an empty manager after
        // open() shows the screen cancels it.
        notifications.notify(PushMsg.Companion.getNOTIFY_ID(), new Notification());
        open();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("Comments", tab(activity, 0).getText().toString());
        assertEquals("System", tab(activity, 1).getText().toString());

        ListView comments = list(CommentMsgFragment.class);
        assertEquals(10, FriendSpaceListsTest.rows(comments));
        assertEquals("Friend Two\n2024-05-19 10:00\ncommented on your post\nComment 12 on topic 213\nTopic 213\n",
                Start.texts(row(comments, 0)));
        // Comment 10: text, picture, text; each text part ends in the picture flag.
        ViewGroup content = row(comments, 2).findViewById(R.id.container);
        // Three children: a text part, a FrameLayout holding the picture, and the text after it.
        assertEquals(3, content.getChildCount());
        assertEquals("Comment 10 with a picture ", ((TextView) content.getChildAt(0)).getText().toString());
        assertNotNull(((ImageView) ((FrameLayout) content.getChildAt(1)).getChildAt(0)).getDrawable());
        assertEquals("and the topic for Tester [smile] ", ((TextView) content.getChildAt(2)).getText().toString());
    }

    @Test
    public void rowTapsOpenTheAuthorsSpaceAndTheLinks() throws Exception {
        open();
        View row = row(list(CommentMsgFragment.class), 2);
        // The face and the author name both lead to the author's space; the face is checked by
        // maskId and the name by target class.
        row.findViewById(R.id.riv_face).performClick();
        assertEquals("m1003", started().getStringExtra("maskId"));
        row.findViewById(R.id.tv_author).performClick();
        assertEquals(SPACE, started().getComponent().getClassName());

        ViewGroup content = row.findViewById(R.id.container);
        TextView after = (TextView) content.getChildAt(2);
        // In the text after the picture, span 0 opens the topic page in the web screen and span 1
        // opens the space of the mentioned user, m1001.
        click(after, 0);
        Intent link = started();
        assertEquals(WEB, link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("/topic/213"));
        click(after, 1);
        assertEquals("m1001", started().getStringExtra("maskId"));
        click((TextView) content.getChildAt(0), 0);
        assertTrue(started().getStringExtra("url").endsWith("/topic/213"));
        // A tap on the content container itself also opens the web screen.
        content.performClick();
        assertEquals(WEB, started().getComponent().getClassName());
    }

    @Test
    public void theEndLoadsTheNextPageUntilAShortOneAndPullingDownReloads() throws Exception {
        open();
        ListView comments = list(CommentMsgFragment.class);
        comments.setSelection(comments.getAdapter().getCount() - 1);
        Start.settle();
        // The second page holds only 2 comments, which takes the count from 10 to 12.
        assertEquals(12, FriendSpaceListsTest.rows(comments));

        JSONObject data = Start.server().data();
        // The data object is edited under its own lock.
        synchronized (data) {
            data.getJSONArray("messages").add(JSONObject.parseObject("{\"id\":\"3000\",\"kind\":\"comment\","
                    + "\"to\":\"m1001\",\"from\":\"m1002\",\"time\":\"2024-06-01 09:00\",\"content\":\"Newest\"}"));
        }
        // Page 2 was short: the end asks for no more.
        comments.setSelection(comments.getAdapter().getCount() - 1);
        Start.settle();
        // Still 12, so the new message is not fetched by reaching the end again.
        assertEquals(12, FriendSpaceListsTest.rows(comments));

        // Scrolls back one list height at a time until the first position shows, so the drag below
        // starts with the list at its top.
        while (comments.getFirstVisiblePosition() > 0) {
            comments.scrollListBy(-comments.getHeight());
        }
        View pull = Start.find(activity.findViewById(R.id.fl_contain), PullToRefreshListView.class);
        long now = SystemClock.uptimeMillis();
        // A downward drag from y 10 to y 300, then release, triggers the pull-to-refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
        Start.settle();
        // A refresh reloads page one only, so the list drops back to 10 rows and the newest
        // message heads it.
        assertEquals(10, FriendSpaceListsTest.rows(comments));
        assertTrue(Start.texts(row(comments, 0)).contains("Newest"));
    }

    @Test
    public void aServerErrorShowsTheErrorStateAndATapRetries() throws Exception {
        JSONObject data = Start.server().data();
        synchronized (data) {
            // A string where a list is expected makes the load fail.
            data.put("messages", "not a list");
        }
        open();
        ListView comments = list(CommentMsgFragment.class);
        // The state view is child 1 of the list's grandparent, beside the list's wrapper.
        TextView state = (TextView) ((ViewGroup) comments.getParent().getParent()).getChildAt(1);
        assertTrue(state.getText().toString().startsWith("Could not load"));
        assertEquals(0, FriendSpaceListsTest.rows(comments));

        // Calling Start.server() again gives back data that loads, so the retry tap below
        // succeeds.
        Start.server();
        state.performClick();
        Start.settle();
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(10, FriendSpaceListsTest.rows(comments));
    }

    @Test
    public void theSystemTabCarriesTheUnreadBadgeUntilItsListLoads() throws Exception {
        // Only create() runs, so the pages are not made yet.
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).create();
        activity = controller.get();
        // The pages are made at the first layout; the count arrives before.
        Start.settle();
        Spanned title = (Spanned) tab(activity, 1).getText();
        assertTrue(title.toString().startsWith("System"));
        assertEquals(1, title.getSpans(0, title.length(), ImageSpan.class).length);
        // Checks the first 8 characters, the length of "Comments": the Comments tab gets no badge.
        assertEquals(0, ((Spanned) tab(activity, 0).getText()).getSpans(0, 8, ImageSpan.class).length);

        // Completing the lifecycle loads the System list, which drops the badge and leaves the
        // bare title.
        controller.start().resume().visible();
        Start.settle();
        title = (Spanned) tab(activity, 1).getText();
        assertEquals("System", title.toString());
        ListView system = list(SystemMsgFragment.class);
        assertEquals(10, FriendSpaceListsTest.rows(system));
        assertEquals("System message 12\n2024-05-19 22:00\n", Start.texts(row(system, 0)));
    }

    @Test
    public void theTitleBarButtonsOpenTheFriendListAndAddService() throws Exception {
        open();
        activity.findViewById(R.id.rightbtn).performClick();
        assertEquals("com.huawei.it.xinsheng.app.im.FriendListActivity", started().getComponent().getClassName());
        activity.findViewById(R.id.rightbtn2).performClick();
        assertEquals("com.huawei.it.xinsheng.app.im.AddServiceActivity", started().getComponent().getClassName());
        // The two buttons started exactly two activities and nothing more.
        assertNull(started());
    }
}
