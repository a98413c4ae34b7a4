/*
 * Parses a page of circle theme posts nested as result.list and opens one by tid, with its url and
 * its group id gid. Unlike the reply bean, the sync type comes from sync_forum through
 * ThreadSource.parse, so the default "-1" also goes through parse.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpaceCircleThemeBean extends BaseBean {

    /**
     * result and its list have no defaults, so both stay null unless assigned and must be checked
     * before iterating.
     */
    public SpaceCircleThemeResult result;

    public static class SpaceCircleThemeResult extends BaseBean {
        public List<SpaceCircleThemeList> list;
    }

    public static class SpaceCircleThemeList extends BaseBean {

        public String commend;
        public String gid;
        public String content;
        public String rtime;
        public String title;
        public String groupName;
        public String url;
        public String imgUrl;
        public String dist;
        public String tid;
        public String cTime;
        public String replyCount;
        public String author;
        public String isTechnicalContention;
        public String viewCount;

        /** "hide":"-1",-1表示没有被隐藏*/
        public String hide = "-1";
        /** "1" marks a circle post */
        public String sync_forum = "-1";

        public boolean isCircleCard() {
            return "1".equals(sync_forum);
        }

        public void open(Context context) {
            new ThreadParams(tid)
                    .setUrl(url)
                    .setGid(gid)
                    .setSyncType(ThreadSource.parse(sync_forum).value)
                    .open(context);
        }

    }

}
