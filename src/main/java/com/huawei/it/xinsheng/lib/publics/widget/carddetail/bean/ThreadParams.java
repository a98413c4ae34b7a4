package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

/**
 * What opens a thread: its tid, and its page, source (sync_type) and kind (topicType) when known.
 */
public class ThreadParams {

    private final String tid;
    private String url;
    private String syncType;
    private String topicType;

    public ThreadParams(String tid) {
        this.tid = tid;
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

    /**
     * Opens the thread: a circle's post for a circle source, else the forum's; without a tid, its page. The
     * thread counts as read from then on.
     */
    public void open(Context context) {
        if (TextUtils.isEmpty(tid)) {
            ShowWebActivity.start(context, url);
            return;
        }
        HistoryType.addBrowser(tid);
        Intent intent = ThreadSource.parse(syncType) == ThreadSource.GROUP
                ? ActivitySkipUtils.getCircleDetailIntent(context) : ActivitySkipUtils.getCardDetailIntent(context);
        context.startActivity(intent.putExtra("card_tid", tid).putExtra("url", url).putExtra("sync_type", syncType)
                .putExtra("topicType", topicType));
    }
}
