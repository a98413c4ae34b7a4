/*
 * Tests the posts and circles screens of another user's space, plus what a day/night switch does
 * to the wall and signatures screens. Each screen is opened for mask "m1002", and then
 * Start.settle lets its first load land. The tests then find the list or grid behind a pager tab,
 * count its data rows, scroll to the end to load a second page, and tap a row to check the Intent
 * it starts. The static helpers open, rows and rowsAfterEnd are shared with the other space tests.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The posts and circles screens of a user's space: their tabs' lists load, page and open what is tapped. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpaceListsTest {

    /**
     * Compared against the class name of the started Intent's component, so the target activities
     * need no import.
     */
    private static final String CARD = "com.huawei.it.xinsheng.app.bbs.CardDetailActivity";
    private static final String CIRCLE_POST = "com.huawei.it.xinsheng.app.circle.CircleDetailActivity";

    @Before
    public void setUp() {
        Start.server();
    }

    /**
     * Passes maskId as an Intent extra and runs the full setup lifecycle. It settles before
     * returning, so the first page is already in the adapter when the caller reads it.
     */
    static <T extends Activity> T open(Class<T> type, String maskId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("maskId", maskId);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Start.settle();
        return activity;
    }

    /** The list or grid of tab page index. */
    private static <T extends AbsListView> T page(Activity activity, int index, Class<T> type) {
        // Takes the first ViewPager under the decor view. It assumes the pager's child at index is
        // the page of tab index.
        ViewPager pager = Start.find(activity.getWindow().getDecorView(), ViewPager.class);
        return Start.find(pager.getChildAt(index), type);
    }

    static int rows(AbsListView list) {
        // Only a ListView can carry header views, so a GridView's count is taken whole; for
        // example, 11 adapter items under 1 header give 10 rows.
        int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        return list.getAdapter().getCount() - header;
    }

    /** Scrolls to the end, which asks for the next page, and returns the rows then. */
    static int rowsAfterEnd(AbsListView list) throws InterruptedException {
        // The last adapter position includes headers, so this always reaches the true end whatever
        // the header count.
        list.setSelection(list.getAdapter().getCount() - 1);
        Start.settle();
        return rows(list);
    }

    /** Taps row index and returns what it started. */
    private static Intent tap(Activity activity, AbsListView list, int index) {
        // Converts a data index to an adapter position by adding the header count, so index 1
        // under one header clicks position 2. The item view is built fresh rather than taken from
        // the screen, and the id passed is the position itself.
        int position = index + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Pops the next started Intent from the shadow, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void postsTabsPageAndOpenTheTopicOrTheReply() throws Exception {
        FriendSpaceBBSActivity activity = open(FriendSpaceBBSActivity.class, "m1002");
        assertEquals("Topics\nReplies\n", Start.texts(Start.find(activity.getWindow().getDecorView(),
                android.support.design.widget.TabLayout.class)));
        ListView topics = page(activity, 0, ListView.class);
        assertEquals(10, rows(topics));
        // A second page of 2 topics follows the first 10; the replies tab below gets only 1 more.
        assertEquals(12, rowsAfterEnd(topics));
        Intent topic = tap(activity, topics, 1);
        assertEquals(CARD, topic.getComponent().getClassName());
        assertEquals("211", topic.getStringExtra("card_tid"));

        ListView replies = page(activity, 1, ListView.class);
        assertEquals(10, rows(replies));
        assertEquals(11, rowsAfterEnd(replies));
        Intent reply = tap(activity, replies, 0);
        assertEquals("213", reply.getStringExtra("card_tid"));
        assertEquals("311", reply.getStringExtra("pid"));
        // A reply opens the card at its post (pid) with skipStorey set, while a topic carries only
        // card_tid.
        assertEquals(true, reply.getBooleanExtra("skipStorey", false));
    }

    @Test
    public void circleTabsPageAndOpenTheTopicTheReplyAndTheCircle() throws Exception {
        FriendSpaceCircleActivity activity = open(FriendSpaceCircleActivity.class, "m1002");
        ListView topics = page(activity, 0, ListView.class);
        // The circle lists are read only after their end is reached, so row 0 is checked against
        // paged data.
        assertEquals(11, rowsAfterEnd(topics));
        Intent topic = tap(activity, topics, 0);
        assertEquals(CARD, topic.getComponent().getClassName());
        assertEquals("461", topic.getStringExtra("card_tid"));
        // A circle topic opens the same card screen as a forum topic, plus its circle_id.
        assertEquals("402", topic.getStringExtra("circle_id"));

        ListView replies = page(activity, 1, ListView.class);
        assertEquals(11, rowsAfterEnd(replies));
        Intent reply = tap(activity, replies, 0);
        assertEquals(CIRCLE_POST, reply.getComponent().getClassName());
        assertEquals("511", reply.getStringExtra("pid"));

        GridView circles = page(activity, 2, GridView.class);
        assertEquals(10, rows(circles));
        assertEquals(11, rowsAfterEnd(circles));
        // Index 10 is the eleventh cell, which only arrived with the second page, so tapping it
        // checks that paged items are clickable too.
        Intent circle = tap(activity, circles, 10);
        assertEquals("com.huawei.it.xinsheng.app.circle.CircleContentListActivity",
                circle.getComponent().getClassName());
        assertEquals("Circle 1", circle.getStringExtra("gName"));
    }

    @Test
    public void aDayNightSwitchLeavesTheWallAndTheSignaturesOneListEach() throws Exception {
        FriendSpaceMessageActivity wall = open(FriendSpaceMessageActivity.class, "m1002");
        // Switching to night mode rebuilds the content. The counts below check that it replaces
        // the list rather than adding a second one.
        wall.onDisModeChange(true);
        Start.settle();
        // The wall's frame holds its input and its list.
        assertEquals(2, ((ViewGroup) wall.findViewById(R.id.base_content)).getChildCount());
        assertEquals(10, rows(Start.find(wall.findViewById(R.id.base_content), ListView.class)));

        FriendSpaceSignActivity signatures = open(FriendSpaceSignActivity.class, "m1002");
        signatures.onDisModeChange(true);
        Start.settle();
        // The signatures frame must hold a single child after the switch.
        assertEquals(1, ((ViewGroup) signatures.findViewById(R.id.id_frm_container)).getChildCount());
    }
}
