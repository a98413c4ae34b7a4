/*
 * Parses circle replies and opens the thread at a given reply. open always uses
 * ThreadSource.GROUP.value as the sync type, whatever sync_forum holds; it passes tid and pid and
 * sets skip storey to true and skip history to false.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpaceCircleReplayBean extends BaseBean {

    /**
     * No default, so it stays null unless assigned.
     */
    public List<SpaceCircleReplayResult> result;

    public static class SpaceCircleReplayResult extends BaseBean {
        public String title;

        public String replyCount;
        public String pid;

        /** "hide":"-1",-1表示没有被隐藏*/
        public String hide = "-1";
        /** "1" marks a circle post */
        public String sync_forum = "-1";

        public String tid;
        public String isTechnicalContention;
        public String cTime;
        public String url;
        public String maskName;

        public String group_name;
        public String group_id;

        public String viewCount;

        public boolean isCircleCard() {
            return "1".equals(sync_forum);
        }

        public void open(Context context) {
            new ThreadParams(tid, pid)
                    .setUrl(url)
                    .setSyncType(ThreadSource.GROUP.value)
                    .setSkipStorey(true)
                    .setSkipHistory(false)
                    .open(context);
        }

    }
}
