/*
 * Checks that NewsNotityActivity shows the notification list it receives in the NewsResult extra,
 * and that its row and title-bar clicks work. open() builds the Intent through Start.putExtras,
 * which turns the JSON array into a list of NewsNotifyResult. It then runs the activity through
 * setup(), so the list is laid out before any assertion reads its children. The night test sets
 * the day flag before open(), because the activity reads that flag while it starts.
 */
package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsNotityActivityTest {

    /**
     * Two notifications, with the second one's source content empty so that the hiding of empty
     * content can be checked; cTime is a string of seconds, which the first row's time view is
     * expected to show formatted.
     */
    private NewsNotityActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsNotityActivity.class);
        Start.putExtras(intent, JSON.parseObject("{\"NewsResult\":["
                + "{\"maskId\":\"u2\",\"maskName\":\"Alice\",\"cTime\":\"1765800000\",\"info\":\"commented\","
                + "\"source\":{\"content\":\"Nice post\",\"sourceTitle\":\"Topic one\"}},"
                + "{\"maskId\":\"u3\",\"maskName\":\"Bob\",\"cTime\":\"1765700000\",\"info\":\"replied\","
                + "\"source\":{\"content\":\"\",\"sourceTitle\":\"Topic two\"}}]}"));
        return Robolectric.buildActivity(NewsNotityActivity.class, intent).setup().get();
    }

    @Test
    public void rowsShowEachNotificationAndAvatarOpensTheSpace() {
        NewsNotityActivity activity = open();
        ListView list = activity.findViewById(R.id.pull_refresh_lv);
        // getChildAt works on laid-out children, so indexes 0 and 1 are the two notifications only
        // while the list has no header view.
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals(2, list.getChildCount());
        assertEquals("Alice", ((TextView) first.findViewById(R.id.act_home_nick)).getText().toString());
        assertEquals("commented", ((TextView) first.findViewById(R.id.act_home_action)).getText().toString());
        assertEquals("Nice post", ((TextView) first.findViewById(R.id.act_home_content)).getText().toString());
        assertEquals("Topic one", ((TextView) first.findViewById(R.id.dynamic_title)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.act_home_time)).getText().toString().startsWith("2025-12-1"));
        // The second notification's content is an empty string, so its content view is gone rather
        // than shown blank.
        assertEquals(View.GONE, second.findViewById(R.id.act_home_content).getVisibility());

        // The avatar of the second row opens that row's author, so the extra must be u3 and not
        // the first row's u2.
        second.findViewById(R.id.act_home_face).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.news.FriendSpaceActivity", started.getComponent().getClassName());
        assertEquals("u3", started.getStringExtra("maskId"));

        // The left title button finishes the activity.
        activity.findViewById(R.id.leftbtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightModeSwapsBackgroundAndDivider() {
        // Written to the settings before open() because the activity reads the mode while it
        // starts.
        Start.setDay(false);
        NewsNotityActivity activity = open();
        // Compared with the colour the activity itself resolves from the resource, so the check
        // holds whatever value that resource has.
        assertEquals(activity.getResources().getColor(1057488907),
                ((ColorDrawable) activity.findViewById(R.id.wrap_content).getBackground()).getColor());
        ListView list = activity.findViewById(R.id.pull_refresh_lv);
        assertEquals(activity.getResources().getColor(2046951663), ((ColorDrawable) list.getDivider()).getColor());
    }
}
