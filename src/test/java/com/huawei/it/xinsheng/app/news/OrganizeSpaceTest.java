/*
 * Exercises FriendSpaceActivity opened on the organisation account m1004, against the StubServer
 * data that is reset before each test. It covers the head with its follow button and fan count,
 * the feed tab, the wall tab with its comment threads, the introduction tab and the composer.
 * open() goes through FriendSpaceListsTest.open, page() finds a tab by searching the child
 * fragments of each fragment of the activity, and list() then takes the first ListView inside that
 * tab. Tests that change the server data do so while holding the lock on server.data(). When a
 * change must be part of the first load, it is made before open().
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.app.news.bean.OrganizeThemeItemBean;
import com.huawei.it.xinsheng.app.news.fragment.IntroduceFragment;
import com.huawei.it.xinsheng.app.news.fragment.LeaveMessageFragment;
import com.huawei.it.xinsheng.app.news.fragment.ThemeFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An organisation's space as FriendSpaceActivity shows it: head, follow, feed, wall, introduction, composer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrganizeSpaceTest {

    /**
     * Compared with the component of the Intent that the wall's more line starts.
     */
    private static final String THREAD_SCREEN = "com.huawei.it.xinsheng.app.news.OrganizeSpaceMessageActivity";

    private StubServer server;
    private FriendSpaceActivity activity;

    @Before
    public void setUp() {
        // Kept so that tests can change the live server data before or after the screen loads.
        server = Start.server();
    }

    private void open() throws InterruptedException {
        activity = FriendSpaceListsTest.open(FriendSpaceActivity.class, "m1004");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The tabs are children of a fragment, not of the activity, so the search goes one level down;
     * the test fails with an AssertionError when no tab of that type has been created yet.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment space : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : space.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    return fragment.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ListView list(Class<? extends Fragment> type) {
        return Start.find(page(type), ListView.class);
    }

    /** The view of row index as the list makes and lays it out. */
    static View row(ListView list, int index) {
        return FriendSpaceMessageActivityTest.message(list, index, null);
    }

    /** Taps row index of the list as a list does. */
    private static void tap(ListView list, int index) {
        // A ListView counts header views in its positions, so row index 0 is at position
        // getHeaderViewsCount(); that position is passed both as the position and as the id.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(row(list, index), position, position);
    }

    /** Writes text into the composer and sends it with the button given. */
    static void send(XsKeyBoardView composer, View button, String text) throws InterruptedException {
        // The composer must already be shown by an earlier tap; the assertion stops a send into a
        // hidden composer.
        assertEquals(View.VISIBLE, composer.getVisibility());
        composer.getInnerEditText().setText(text);
        button.performClick();
        // Waits until the send request and any work it starts have finished, so the list shows the
        // result.
        Start.settle();
    }

    private void send(String text) throws InterruptedException {
        // The send button is looked up by a raw id number here, not by an R field.
        send((XsKeyBoardView) activity.findViewById(R.id.attachkeyboardview), activity.findViewById(2047475724),
                text);
    }

    @Test
    public void theHeadShowsTheAccountAndFollowingChangesTheButtonAndTheFans() throws Exception {
        open();
        assertEquals("Org Account", text(R.id.tv_organize_title));
        assertEquals("0x7a0502ad An organisation account used for tests.", text(R.id.tv_organize_introduce));
        assertEquals("0x7a0502ac 3", text(R.id.tv_organize_count));
        assertEquals("0x7a05018f 1200", text(R.id.tv_organize_num));
        assertEquals("0x7a050278", text(R.id.tv_organize_follow));

        // Following adds one to the fan count (1200 becomes 1201) and changes the button text; a
        // second click undoes both and shows a toast.
        activity.findViewById(R.id.ll_organize_follow).performClick();
        Start.settle();
        assertEquals("0x7a050271", text(R.id.tv_organize_follow));
        assertEquals("0x7a05018f 1201", text(R.id.tv_organize_num));
        activity.findViewById(R.id.ll_organize_follow).performClick();
        Start.settle();
        assertEquals("0x7a050278", text(R.id.tv_organize_follow));
        assertEquals("0x7a05018f 1200", text(R.id.tv_organize_num));
        assertEquals("0x7a050274", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerHasNoFollowOrLeaveMessageButton() throws Exception {
        // Signing in as the account itself, mask id m1004, makes the space the user's own, so the
        // follow and leave-message buttons are gone.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserInfo.SETTINGS, 0).edit()
                .putString(NickInfo.KEY_MASK_ID, "m1004").commit();
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_organize_follow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_organize_leave_msg).getVisibility());
    }

    /** The next page starts after the last item shown, even when a newer one came in meanwhile. */
    @Test
    public void theFeedPagesByTheCursor() throws Exception {
        open();
        ListView feed = list(ThemeFragment.class);
        // The first page holds 10 rows; a newer item with id 150 is then added to the live data.
        assertEquals(10, FriendSpaceListsTest.rows(feed));
        JSONObject newer = JSONObject.parseObject("{\"id\":\"150\",\"maskId\":\"m1004\",\"time\":\"2024-05-20 10:00\","
                + "\"type\":\"forum_topic\",\"title\":\"Newer notice\",\"targetId\":\"950\"}");
        // The live data is changed only while holding its lock, as every test in the package does.
        synchronized (server.data()) {
            server.data().getJSONArray("feeds").add(newer);
        }
        // Loading past the end gives 11 rows, not 12: the next page starts after the last item
        // shown, so the newer item is not pulled in and row 10 is Notice 1.
        assertEquals(11, FriendSpaceListsTest.rowsAfterEnd(feed));
        assertTrue(Start.texts(row(feed, 10)).contains("Notice 1\n"));
    }

    /** Attachments or a circle topic first, then activity, PK and vote cards; the rest get the picture grid. */
    @Test
    public void eachFeedItemGetsTheRowTypeOfItsKind() throws Exception {
        // Changed before open() so that the first load already carries the changes.
        JSONArray feeds = server.data().getJSONArray("feeds");
        synchronized (server.data()) {
            // Drops Notices 7 to 11 and keeps Notices 1 to 6; with the two added items this gives
            // the eight entries the expected map lists.
            feeds.removeIf(feed -> ((JSONObject) feed).getString("title").matches("Notice ([7-9]|1[01])"));
            feeds.add(JSONObject.parseObject("{\"id\":\"150\",\"maskId\":\"m1004\",\"title\":\"Circle activity\","
                    + "\"contentType\":\"group_topic\",\"topicType\":\"activity\",\"targetId\":\"951\"}"));
            feeds.add(JSONObject.parseObject("{\"id\":\"151\",\"maskId\":\"m1004\",\"title\":\"PK vote\",\"ispk\":\"1\","
                    + "\"sign\":\"26\",\"targetId\":\"952\",\"pkInfo\":{\"pkYesCount\":\"1\",\"pkNoCount\":\"1\"}}"));
        }
        open();
        ListView feed = list(ThemeFragment.class);
        Map<String, Integer> types = new LinkedHashMap<>();
        // Starts after the header views, because header positions hold no feed item.
        for (int i = feed.getHeaderViewsCount(); i < feed.getAdapter().getCount(); i++) {
            ListHolder.IListHolderable row = (ListHolder.IListHolderable) feed.getAdapter().getItem(i);
            // Map equality ignores order, so only each title's row type is checked here, not the
            // order in which the list shows the items.
            types.put(((OrganizeThemeItemBean) row.getHolderData()).title, row.getHolderType());
        }
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("PK vote", 4);
        // The circle topic gets type 0 although its topicType is activity, because a circle topic
        // is checked before the activity card.
        expected.put("Circle activity", 0);
        expected.put("Notice 6", 1);
        expected.put("Notice 5", 4);
        expected.put("Notice 4", 1);
        expected.put("Notice 3", 2);
        expected.put("Notice 2", 3);
        expected.put("Notice 1", 0);
        assertEquals(expected, types);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFeedRowOpensItsThreadAndAPictureThePhotoPager() throws Exception {
        open();
        ListView feed = list(ThemeFragment.class);
        // Row 0 is the newest feed item, and tapping it opens its thread with card_tid 912.
        tap(feed, 0);
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals("912", thread.getStringExtra("card_tid"));

        // Row 7 has a grid of three pictures; clicking the third one opens the pager at position 2
        // with all three photos.
        DynamicActivityTest.pictures(row(feed, 7)).get(2).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity",
                pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("position", -1));
        assertEquals(3, ((List<Object>) pager.getSerializableExtra("photoResult")).size());
    }

    @Test
    public void theWallShowsTwoEntriesOfAThreadAndAMoreLineThatOpensTheThreadScreen() throws Exception {
        open();
        ListView wall = list(LeaveMessageFragment.class);
        // Ten wall messages on the first page.
        assertEquals(10, FriendSpaceListsTest.rows(wall));
        View message = row(wall, 0);
        // A message shows at most two entries of its thread and then a line counting the rest:
        // message 722 has four entries, so two are shown and the line reads 2 more.
        assertEquals("Friend Two\n4\nWall message 722\n2024-05-18 16:00\nOrg Account: Comment 1 on wall message 722\n"
                + "Friend Two: Reply 1 to comment 812\n2 more\n", Start.texts(message));
        // The more line opens the thread screen with the message id as actionId.
        message.findViewById(R.id.tv_comment_more).performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(THREAD_SCREEN, thread.getComponent().getClassName());
        assertEquals("722", thread.getStringExtra("actionId"));
    }

    @Test
    public void theLeaveMessageButtonOpensTheComposerForANewWallMessage() throws Exception {
        open();
        // The button switches the pager to the wall tab, item 1, and shows the composer; idling
        // for a second lets delayed work from the switch run.
        activity.findViewById(R.id.ll_organize_leave_msg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = Start.find(activity.findViewById(R.id.fl_contain), ViewPager.class);
        assertEquals(1, pager.getCurrentItem());
        // An empty text is refused with a toast, and nothing is added to the wall.
        send("");
        assertEquals(activity.getString(R.string.leave_word_dont_null), ShadowToast.getTextOfLatestToast());
        send("A new message");
        assertEquals(activity.getString(R.string.news_space_addmessage_successs), ShadowToast.getTextOfLatestToast());
        // The new message comes first on the wall, from the signed-in user and with zero entries.
        assertTrue(Start.texts(row(list(LeaveMessageFragment.class), 0)).startsWith("Tester\n0\nA new message\n"));
    }

    @Test
    public void aTapOnAMessageCommentsOnItAndATapOnTheCommentRepliesToIt() throws Exception {
        open();
        ListView wall = list(LeaveMessageFragment.class);
        // Tapping a message's content points the composer at that message, so the send becomes a
        // comment; tapping the comment in the nested list then makes the next send a reply.
        row(wall, 1).findViewById(R.id.tv_news_content).performClick();
        send("A comment");
        ListView comments = Start.find(row(wall, 1).findViewById(R.id.fl_news_contain), ListView.class);
        // The nested list has no header, so child 0 is at position 0.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        send("A reply");
        assertTrue(Start.texts(row(wall, 1)).endsWith("Wall message 721\n2024-05-18 06:00\nTester: A comment\n"
                + "Tester: 0x7a05031b Tester:A reply\n"));
    }

    @Test
    public void afterTheSystemRecreatesTheScreenATapOnAMessageStillComments() throws Exception {
        // Built by hand instead of through open(), so the controller is kept for recreate().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class)
                .putExtra("maskId", "m1004");
        ActivityController<FriendSpaceActivity> controller = Robolectric.buildActivity(FriendSpaceActivity.class,
                intent).setup();
        Start.settle();
        // recreate() destroys the activity and builds it again from its saved state, so the tabs
        // are restored fragments, and a tap must still reach the new activity's composer.
        activity = controller.recreate().get();
        Start.settle();
        ListView wall = list(LeaveMessageFragment.class);
        row(wall, 1).findViewById(R.id.tv_news_content).performClick();
        send("A comment");
        assertTrue(Start.texts(row(wall, 1)).endsWith("Wall message 721\n2024-05-18 06:00\nTester: A comment\n"));
    }

    @Test
    public void theIntroductionTabShowsTheIntroduction() throws Exception {
        open();
        // The introduction is the third tab; moving the pager to it lets the pager create its
        // fragment before page() looks for it.
        Start.find(activity.findViewById(R.id.fl_contain), ViewPager.class).setCurrentItem(2);
        Start.settle();
        assertEquals("An organisation account used for tests.",
                ((TextView) page(IntroduceFragment.class).findViewById(R.id.tv_introduce)).getText().toString());
    }
}
