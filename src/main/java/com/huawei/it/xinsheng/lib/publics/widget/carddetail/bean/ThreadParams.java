/*
 * Builder-style holder of a thread's identifiers. tid is fixed in the constructor, and each setter
 * returns this so calls can be chained before open. open starts a web page, the circle detail
 * screen or the card detail screen. Because open reads every field, all setters must run before it
 * is called.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

/**
 * What opens a thread: its tid, and its page, source (sync_type) and kind (topicType) when known; a reply
 * (pid) to show and the circle (gid) when known.
 */
public class ThreadParams {

    private final String tid;
    private String url;
    private String syncType;
    private String topicType;
    private String pid;
    private String gid;
    private boolean skipStorey;
    private boolean skipHistory;

    public ThreadParams(String tid) {
        this.tid = tid;
    }

    /** The thread tid at its reply pid. */
    public ThreadParams(String tid, String pid) {
        this.tid = tid;
        this.pid = pid;
    }

    public ThreadParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public ThreadParams setSyncType(String syncType) {
        this.syncType = syncType;
        return this;
    }

    public ThreadParams setTopicType(String topicType) {
        this.topicType = topicType;
        return this;
    }

    public ThreadParams setGid(String gid) {
        this.gid = gid;
        return this;
    }

    /** True: the thread opens at the reply pid. */
    public ThreadParams setSkipStorey(boolean skipStorey) {
        this.skipStorey = skipStorey;
        return this;
    }

    /** True: the thread is not counted as read. */
    public ThreadParams setSkipHistory(boolean skipHistory) {
        this.skipHistory = skipHistory;
        return this;
    }

    /**
     * Opens the thread: a circle's post for a circle source, else the forum's; without a tid, its page. The
     * thread counts as read from then on, unless skipHistory.
     */
    public void open(Context context) {
        // A null or empty tid leaves nothing to open natively. The url is shown in
        // ShowWebActivity, and no history is recorded.
        if (TextUtils.isEmpty(tid)) {
            ShowWebActivity.start(context, url);
            return;
        }
        if (!skipHistory) {
            HistoryType.addBrowser(tid);
        }
        // ThreadSource.parse treats anything but the circle sync_type as the forum, so a null
        // syncType opens the card detail screen.
        Intent intent = ThreadSource.parse(syncType) == ThreadSource.GROUP
                ? ActivitySkipUtils.getCircleDetailIntent(context) : ActivitySkipUtils.getCardDetailIntent(context);
        // Every extra is put even when it is null, so the target screen finds the keys with null
        // values for unset fields. skipStorey always carries a boolean.
        context.startActivity(intent.putExtra("card_tid", tid).putExtra("url", url).putExtra("sync_type", syncType)
                .putExtra("topicType", topicType).putExtra("pid", pid).putExtra("circle_id", gid)
                .putExtra("skipStorey", skipStorey));
    }
}
