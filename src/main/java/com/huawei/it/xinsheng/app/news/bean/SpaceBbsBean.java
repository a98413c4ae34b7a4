/*
 * Parses a list of forum posts and opens a chosen post in the thread screen by tid and url. For
 * circle posts both open methods overwrite sync_type with ThreadSource.GROUP.value before building
 * ThreadParams, so the field keeps that value afterwards.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpaceBbsBean extends BaseBean {

    /**
     * Starts as an empty list rather than null.
     */
    public List<SpaceBbsResult> result = new ArrayList<>(0);

    public static class SpaceBbsResult extends BaseBean {
        public String boardName;
        public String replyCount;
        public String maskName;
        public String title;
        public String tclass;

        /**
         * "hide":"-1",-1表示没有被隐藏
         */
        public String hide = "-1";
        /**
         * "2" marks a circle post
         */
        public String sync_type = "-1";

        public String tid;
        public String pid;
        public String fid;
        public String viewCount;
        public String tclassName;
        public String url;
        public String isTechnicalContention;
        public String cTime;
        public String sign; // 26--投票贴

        public boolean isCircleCard() {
            return "2".equals(sync_type);
        }

        /**
         * Passes sync_type to ThreadParams whatever it holds, so a non-circle post sends its own
         * value or the default "-1".
         */
        public void open(Context context) {
            if (isCircleCard())
                sync_type = ThreadSource.GROUP.value;
            new ThreadParams(tid)
                    .setUrl(url)
                    .setSyncType(sync_type)
                    .open(context);
        }

        /**
         * Unlike open, this passes pid and sets skip storey to true. Circle posts get the group
         * sync type, while non-circle posts get no sync type and set skip history to false
         * instead.
         */
        public void open2(Context context) {
            if (isCircleCard())
                sync_type = ThreadSource.GROUP.value;
            ThreadParams params = new ThreadParams(tid, pid)
                    .setUrl(url)
                    .setSkipStorey(true)
                    ;
            if (isCircleCard()) {
                params.setSyncType(ThreadSource.GROUP.value);
            } else {
                params.setSkipHistory(false);
            }
            params.open(context);
        }

    }
}
