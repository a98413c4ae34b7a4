/*
 * Drives OrganizeSpaceMessageActivity for wall message 722 against the StubServer data, which
 * Start.server() resets before each test. setUp opens the screen with the actionId and maskId
 * extras, waits with Start.settle until the thread has loaded, and keeps the one-row ListView. The
 * helpers then read row 0 and its nested list of entries, write through the shared composer helper
 * of OrganizeSpaceTest, and confirm deletes through FriendSpaceMessageActivityTest.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One wall message of an organisation's wall with its whole thread, as the wall's "more" line opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeSpaceMessageActivityTest {

    private OrganizeSpaceMessageActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Resets the server data and signs in its user before the activity is built, because the
        // screen starts loading as soon as it is created.
        Start.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizeSpaceMessageActivity.class)
                .putExtra("actionId", "722").putExtra("maskId", "m1003");
        activity = Robolectric.buildActivity(OrganizeSpaceMessageActivity.class, intent).setup().get();
        // Without settling, the thread request would still be pending and the list would be empty.
        Start.settle();
        list = Start.find(activity.findViewById(R.id.content), ListView.class);
    }

    /**
     * Row 0 is made again by row() on each call, so the text reflects the data after the last send
     * or delete.
     */
    private String thread() {
        return Start.texts(OrganizeSpaceTest.row(list, 0));
    }

    /** The comments and replies of the message as its row shows them. */
    private ListView entries() {
        return Start.find(OrganizeSpaceTest.row(list, 0).findViewById(R.id.fl_news_contain), ListView.class);
    }

    private void send(String text) throws InterruptedException {
        OrganizeSpaceTest.send((XsKeyBoardView) activity.findViewById(R.id.attachkeyboardview),
                activity.findViewById(R.id.btn_send), text);
    }

    /**
     * Clicks the delete button, then answers the confirmation dialog the click opens.
     */
    private static void confirmDelete(View button) throws InterruptedException {
        button.performClick();
        FriendSpaceMessageActivityTest.confirmDelete();
    }

    @Test
    public void theWriteBarCommentsOnTheMessageAndATapOnAnEntryRepliesToIt() throws Exception {
        // One row, the message, whose entry list holds four comments and replies before anything
        // is added.
        assertEquals(1, FriendSpaceListsTest.rows(list));
        assertEquals(4, entries().getAdapter().getCount());
        // The write line points the composer at the message itself, so the text becomes a new
        // comment on it rather than a reply.
        activity.findViewById(R.id.ll_write_message).performClick();
        send("A comment");
        assertTrue(thread().contains("Comment 3 on wall message 722\n2024-05-19 15:00\nTester\nA comment\n"));

        ListView entries = entries();
        // Position and id equal the child index 2 because the entries list has no header; the
        // click makes the next send a reply to that entry.
        entries.performItemClick(entries.getChildAt(2), 2, 2);
        send("A reply");
        assertTrue(thread().contains("Comment 2 on wall message 722\n2024-05-19 14:00\nTester\n"
                + "0x7a05031b Friend One:A reply\n"));
    }

    @Test
    public void anAdminDeletesAnEntryOrTheWholeMessage() throws Exception {
        // Child 1 of the entries is the reply to comment 812; deleting it leaves three of the four
        // entries.
        confirmDelete(entries().getChildAt(1).findViewById(R.id.ibt_delete));
        assertFalse(thread().contains("Reply 1 to comment 812"));
        assertEquals(3, entries().getAdapter().getCount());

        // Deleting the message itself leaves the screen nothing to show, so it finishes.
        confirmDelete(OrganizeSpaceTest.row(list, 0).findViewById(R.id.ibt_delete));
        assertTrue(activity.isFinishing());
    }
}
