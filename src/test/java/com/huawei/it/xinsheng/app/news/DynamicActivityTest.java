/*
 * Drives DynamicActivity under Robolectric against a stub server that setUp starts for every test.
 * Helpers open the activity and wait for its network replies, find its ListView, map rows to feed
 * ids, scroll and tap as a user would, and add feeds to the server's data. The tests then check
 * row kinds, paging, pull to refresh, taps and the title bar buttons.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.app.news.bean.NewDynamicItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Start.server();
    }

    private DynamicActivity open() throws InterruptedException {
        // setup runs the activity through create, start and resume; settle then lets the first
        // page arrive.
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        Start.settle();
        return activity;
    }

    private static ListView list(Activity activity) {
        return Start.find(activity.findViewById(R.id.container), ListView.class);
    }

    /** The rows' feed ids with their row types, in list order. */
    private static Map<String, Integer> rowTypes(ListView list) {
        Map<String, Integer> types = new LinkedHashMap<>();
        // Starts past the header rows; a feed id that appears twice keeps one entry, at its first
        // position.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ListHolder.IListHolderable row = (ListHolder.IListHolderable) list.getAdapter().getItem(i);
            types.put(((NewDynamicItemBean) row.getHolderData()).feedId, row.getHolderType());
        }
        return types;
    }

    /** The row of the feed item, made by the list's adapter. */
    private static View row(ListView list, String feedId) {
        // An unknown id gives indexOf -1, and so the position just before the first item rather
        // than an error.
        int position = new ArrayList<>(rowTypes(list).keySet()).indexOf(feedId) + list.getHeaderViewsCount();
        // A null convertView makes the adapter build a fresh row, not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    /** Shows the row at position as the list would after a scroll. */
    private static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        // Idling the main looper lets the layout and scroll callbacks posted by setSelection run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Shows the last row, then lets the network answer. */
    private static void scrollToEnd(ListView list) throws InterruptedException {
        // Reaching the last row makes the list's scroll listener report the end, which starts the
        // next page.
        scrollTo(list, list.getAdapter().getCount() - 1);
        Start.settle();
    }

    /** Taps the middle of the feed item's row as a finger would. */
    private static void tapRow(ListView list, String feedId) {
        int position = new ArrayList<>(rowTypes(list).keySet()).indexOf(feedId) + list.getHeaderViewsCount();
        scrollTo(list, position);
        // Children are numbered from the first visible row, so the adapter position is shifted by
        // it.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // ListView performs the click from a posted message after the up event, so the looper must
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void addFeed(String id, String title) {
        JSONObject feed = new JSONObject();
        feed.put("id", id);
        feed.put("maskId", "m1002");
        feed.put("time", "2024-05-20 10:00");
        feed.put("type", "forum_topic");
        feed.put("title", title);
        feed.put("targetId", "7" + id);
        // Appends while holding the data object's lock, so it cannot interleave with other code
        // that locks the same object.
        synchronized (server.data()) {
            server.data().getJSONArray("feeds").add(feed);
        }
    }

    @Test
    public void opensWithTheTitleAndACardForEachKindOfItem() throws Exception {
        DynamicActivity activity = open();
        assertEquals("0x7a050398", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
        ListView list = list(activity);
        // Each check picks one feed id per kind and looks for a piece of its row's text; row 134
        // must hold three pictures.
        assertTrue(Start.texts(row(list, "135")).contains("5 votes"));
        String activityCard = Start.texts(row(list, "137"));
        assertTrue(activityCard, activityCard.contains("0x7a0501d3 2024-06-01 18:00\n0x7a0501d2 3/20"));
        assertTrue(Start.texts(row(list, "136")).contains("Yes 3\nNo 7"));
        assertTrue(Start.texts(row(list, "140")).contains("Topic 209"));
        assertEquals(3, pictures(row(list, "134")).size());
    }

    /** Attachments, circle topics, activities, PKs and votes in that order of precedence; the rest get the grid. */
    @Test
    public void eachItemGetsTheRowTypeOfItsKind() throws Exception {
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("140", 0); // one attachment
        expected.put("139", 0); // two attachments
        expected.put("138", 0); // circle topic
        expected.put("137", 3); // activity
        expected.put("136", 4); // PK
        expected.put("135", 2); // vote
        expected.put("134", 1); // pictures
        expected.put("133", 1); // signature
        expected.put("132", 1);
        expected.put("131", 1);
        // Map equality ignores order, so this checks each id's row type and that no ids are
        // missing or extra, not the list order.
        assertEquals(expected, rowTypes(list(open())));
    }

    /** The next page starts after the last item shown, even when newer items came in meanwhile. */
    @Test
    public void theEndOfTheListLoadsOlderItemsByTheCursor() throws Exception {
        ListView list = list(open());
        // A newer item added after the first page; it must not show up among the older pages.
        addFeed("150", "Newer topic");
        scrollToEnd(list);
        List<String> ids = new ArrayList<>(rowTypes(list).keySet());
        assertEquals(20, ids.size());
        // Index 9 is the first page's last item and index 10 the next page's first, so the pages
        // join with no gap or repeat.
        assertEquals("131", ids.get(9));
        assertEquals("130", ids.get(10));
        scrollToEnd(list);
        scrollToEnd(list);
        // Ids are the map's keys, so 27 counts distinct items after two more ends.
        assertEquals(27, rowTypes(list).size());
    }

    /** A pull down loads the newest page again in place of the list. */
    @Test
    public void pullingDownLoadsTheNewestAgain() throws Exception {
        ListView list = list(open());
        addFeed("150", "Newer topic");
        // The list's parent is the pull-to-refresh wrapper that intercepts the drag.
        View pull = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // A 390 px drag from y 10: past a quarter of the pull distance, so the wrapper intercepts,
        // and past the whole of it at release.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        Start.settle();
        List<String> ids = new ArrayList<>(rowTypes(list).keySet());
        // Ten rows with 150 first and 132 last: the first page was replaced, not appended to, and
        // 131 fell off it.
        assertEquals(10, ids.size());
        assertEquals("150", ids.get(0));
        assertEquals("132", ids.get(9));
    }

    @Test
    public void tappingARowOpensItsThreadOrTheSignatures() throws Exception {
        DynamicActivity activity = open();
        ListView list = list(activity);

        tapRow(list, "137");
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.bbs.CardDetailActivity", thread.getComponent().getClassName());
        assertEquals("930", thread.getStringExtra("card_tid"));
        assertEquals("activity", thread.getStringExtra("topicType"));

        tapRow(list, "133");
        // getNextStartedActivity removes the intent it returns, so this one comes from the second
        // tap.
        Intent signatures = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.news.FriendSpaceSignActivity",
                signatures.getComponent().getClassName());
        assertEquals("m1002", signatures.getStringExtra("maskId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAPictureOpensThePagerThere() throws Exception {
        DynamicActivity activity = open();
        // Index 1 is the second picture in the row's view order, hence the expected position 1.
        pictures(row(list(activity), "134")).get(1).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity",
                pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        List<PhotoResult> photos = (List<PhotoResult>) pager.getSerializableExtra("photoResult");
        assertEquals(3, photos.size());
        assertEquals("dynamic", pager.getStringExtra("flag"));
        assertEquals("0", pager.getStringExtra("dis_mode"));
    }

    /** The pictures of a row's grid (the images that take taps). */
    static List<ImageView> pictures(View view) {
        List<ImageView> pictures = new ArrayList<>();
        // Walks the tree depth first, so pictures come in layout order; only images with a click
        // listener count.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            pictures.add((ImageView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pictures.addAll(pictures(((ViewGroup) view).getChildAt(i)));
        }
        return pictures;
    }

    @Test
    public void backGivesTheCallerOk() throws Exception {
        DynamicActivity activity = open();
        activity.findViewById(R.id.leftbtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theFriendButtonOpensTheFriendListOnlyWhenOnline() throws Exception {
        DynamicActivity activity = open();
        activity.findViewById(R.id.rightbtn).performClick();
        Intent friends = shadowOf(activity).getNextStartedActivity();
        // Online, the friend list screen opens with optype 1.
        assertEquals(1, friends.getIntExtra("optype", 0));

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity sees itself offline.
        shadowOf(network).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rightbtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Offline, no screen starts and a toast shows instead.
        assertEquals("0x7a050282", ShadowToast.getTextOfLatestToast());
    }
}
