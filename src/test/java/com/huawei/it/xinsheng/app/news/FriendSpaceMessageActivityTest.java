/*
 * Tests the message wall of another user's space. Each test opens the wall for "m1002" through
 * FriendSpaceListsTest.open and finds its ListView in base_content. It renders message rows
 * straight from the wrapped adapter, so it can read their texts and buttons. Sending goes through
 * the shared keyboard view and send button, and deletes are confirmed in the latest dialog. Admin
 * rights come from a shared-preferences flag, which a test must write before opening the screen.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The message wall of a user's space: its list, the three kinds of sending and an admin's deletes. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpaceMessageActivityTest {

    /**
     * Set by open(); send() reads its keyboard and button, so open() must run first.
     */
    private FriendSpaceMessageActivity activity;

    @Before
    public void setUp() throws Exception {
        Start.server();
    }

    private ListView open() throws InterruptedException {
        activity = FriendSpaceListsTest.open(FriendSpaceMessageActivity.class, "m1002");
        return Start.find(activity.findViewById(R.id.base_content), ListView.class);
    }

    /** The view of message index as the list makes and lays it out, into the recycled view given (or anew). */
    static View message(ListView list, int index, View recycled) {
        // Unwrapping the HeaderViewListAdapter makes index a data index, not a list position.
        // Measuring at the list's exact width with unspecified height, then laying out, resolves
        // texts and visibilities as on screen. Passing a recycled view exercises the adapter's
        // convertView path.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, recycled, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** The comments and replies under message index as the list shows them. */
    private static ListView comments(ListView list, int index) {
        // The child index is headers plus index minus the first visible position, so it is valid
        // only while that row is on screen; otherwise getChildAt returns null.
        View row = list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
        return Start.find(row.findViewById(R.id.fl_news_comment_contain), ListView.class);
    }

    /** Writes text into the open input and sends it. */
    private void send(String text) throws InterruptedException {
        OrganizeSpaceTest.send((XsKeyBoardView) activity.findViewById(R.id.attachkeyboardview),
                activity.findViewById(R.id.news_chat_other_inner_send_btn), text);
    }

    static void confirmDelete() throws InterruptedException {
        // Takes whichever dialog was shown last, so a delete button must have been clicked just
        // before. It is static so other tests can reuse it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete_ok).performClick();
        Start.settle();
    }

    @Test
    public void theWallPagesAndShowsEachMessageWithItsCommentsAndReplies() throws Exception {
        ListView list = open();
        assertEquals(10, FriendSpaceListsTest.rows(list));
        // Each message shows author, text and time, then each comment or reply with its own
        // author, text and time. A reply's text names its author and the comment author it
        // answers.
        assertEquals("Friend Two\nWall message 711\n2024-05-16 14:00\nFriend One\nComment 1 on wall message 711\n"
                + "2024-05-17 00:00\nFriend Two\nFriend Two  @  Friend One :  Reply 1 to comment 809\n"
                + "2024-05-17 01:00\nFriend Two\nComment 2 on wall message 711\n2024-05-17 02:00\n",
                Start.texts(message(list, 0, null)));
        assertEquals(11, FriendSpaceListsTest.rowsAfterEnd(list));
    }

    @Test
    public void theTitleBarButtonLeavesANewMessageAndEmptyTextIsRefused() throws Exception {
        ListView list = open();
        activity.findViewById(R.id.rightbtn2).performClick();
        // An empty send is refused with a toast. The following non-empty send is checked by its
        // toast and by the new message heading row 0 under the current user.
        send("");
        assertEquals(activity.getString(R.string.leave_word_dont_null), ShadowToast.getTextOfLatestToast());
        send("A new message");
        assertEquals(activity.getString(R.string.news_space_addmessage_successs), ShadowToast.getTextOfLatestToast());
        assertTrue(Start.texts(message(list, 0, null)).startsWith("Tester\nA new message\n"));
    }

    @Test
    public void theCommentButtonCommentsOnTheMessage() throws Exception {
        ListView list = open();
        // The comment button comes from a row built by message(), not one on screen; the new
        // comment is expected to follow the message's last comment.
        message(list, 1, null).findViewById(R.id.ibt_commen).performClick();
        send("A comment");
        assertTrue(Start.texts(message(list, 1, null)).contains("Comment 2 on wall message 710\n2024-05-17 01:00\n"
                + "Tester\nA comment\n"));
    }

    @Test
    public void aTapOnAReplyRepliesToItsComment() throws Exception {
        ListView list = open();
        ListView comments = comments(list, 0);
        // Child 1 of the comments list is the reply under comment 1. The new reply is addressed to
        // that comment's author, not to the reply's author.
        comments.performItemClick(comments.getChildAt(1), 1, 1);
        send("A reply");
        assertTrue(Start.texts(message(list, 0, null)).contains("Reply 1 to comment 809\n2024-05-17 01:00\n"
                + "Tester\nTester  @  Friend One :  A reply\n"));
    }

    @Test
    public void anAdminDeletesTheMessageTappedEvenInARecycledRow() throws Exception {
        ListView list = open();
        // The row holder made for message 0 now shows message 3.
        View row = message(list, 3, message(list, 0, null));
        // Message 3 is wall message 708 (711 at index 0, counting down). The delete must remove
        // 708, not the 711 the holder was first made for, which the checks below confirm.
        row.findViewById(R.id.ibt_delete).performClick();
        confirmDelete();
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // One fewer than the 10 loaded rows.
        assertEquals(9, adapter.getCount());
        assertTrue(Start.texts(message(list, 0, null)).contains("Wall message 711"));
        for (int i = 0; i < adapter.getCount(); i++) {
            assertFalse(Start.texts(message(list, i, null)).contains("Wall message 708"));
        }
    }

    @Test
    public void anAdminDeletesAComment() throws Exception {
        ListView list = open();
        // The comments list shows comment 1, its reply, then comment 2, so child 2 is comment 2's
        // row.
        comments(list, 0).getChildAt(2).findViewById(R.id.ibt_delete).performClick();
        confirmDelete();
        String wall = Start.texts(message(list, 0, null));
        assertFalse(wall.contains("Comment 2 on wall message 711"));
        assertTrue(wall.contains("Comment 1 on wall message 711"));
    }

    @Test
    public void aUserWhoIsNoAdminHasNoDeleteButtons() throws Exception {
        // commit() writes synchronously, so the flag is in place before the activity reads it on
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserInfo.SETTINGS, 0).edit()
                .putBoolean(UserInfo.KEY_IS_ADMIN, false).commit();
        ListView list = open();
        // GONE rather than INVISIBLE, so the button takes no space in the row.
        assertEquals(View.GONE, message(list, 0, null).findViewById(R.id.ibt_delete).getVisibility());
    }
}
