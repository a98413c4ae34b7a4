/*
 * Tests the signatures screen of a user's space in two cases, opened once for another user
 * ("m1002") and once for the current user ("m1001"). For another user, the add button is gone and
 * the list pages from 10 to 11. For the owner, the title-bar button opens the input, the text is
 * capped, and a sent signature heads the list; leaving with back then reports RESULT_OK.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signatures of a user's space. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpaceSignActivityTest {

    @Before
    public void setUp() {
        Start.server();
    }

    private static ListView list(Activity activity) {
        // The signatures list is the first ListView inside id_frm_container.
        return Start.find(activity.findViewById(R.id.id_frm_container), ListView.class);
    }

    private static String first(ListView list) {
        // Renders data item 0 straight from the wrapped adapter, skipping any header.
        return Start.texts(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list));
    }

    @Test
    public void anotherUsersSignaturesPageAndCannotBeAddedTo() throws Exception {
        FriendSpaceSignActivity activity = FriendSpaceListsTest.open(FriendSpaceSignActivity.class, "m1002");
        assertEquals(View.GONE, activity.findViewById(R.id.rightbtn).getVisibility());
        ListView list = list(activity);
        assertEquals("Friend One\nSignature 11 of Friend One\n2024-05-16 14:00\n", first(list));
        assertEquals(11, FriendSpaceListsTest.rowsAfterEnd(list));
    }

    @Test
    public void theOwnerPostsASignatureThatHeadsTheListAndBackReportsIt() throws Exception {
        FriendSpaceSignActivity activity = FriendSpaceListsTest.open(FriendSpaceSignActivity.class, "m1001");
        activity.findViewById(R.id.rightbtn).performClick();
        View input = activity.findViewById(R.id.attachkeyboardview);
        assertEquals(View.VISIBLE, input.getVisibility());
        EditText edit = input.findViewById(R.id.keyboard_edit);
        // Builds a 150-character string of 'x' by replacing the nulls of a fresh char array; the
        // field keeps only 140 of them.
        edit.setText(new String(new char[150]).replace('\0', 'x'));
        assertEquals(140, edit.length());
        edit.setText("A new signature");
        // Sending goes through key_send_atcontent on the keyboard view, not through a list of its
        // own.
        activity.findViewById(R.id.key_send_atcontent).performClick();
        Start.settle();
        assertTrue(first(list(activity)).startsWith("Tester\nA new signature\n"));

        // Back after a successful post sets RESULT_OK on the activity.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
