/*
 * Holds one system announcement entry and feeds it to the shared list item holder through
 * ListItemHolder.IListItemable. Only the title, time, topic type and avatar box fields carry data:
 * zsetTitleStr parses the title into styled text and zgetInfo writes the time. The remaining
 * interface methods return false, null or constant values; per their own doc comments, false means
 * that part is not shown. A title whose topicType is book gets a reading icon appended. The nested
 * wrapper carries a page of entries plus a separate lastedPop entry.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.text.HtmlCompat;

/**
 * @desc : 系统公告消息列表bean
 */
public class MsgSystemBean extends BaseBean implements ListItemHolder.IListItemable {
    private static final long serialVersionUID = -6359256107123131699L;
    /**
     * Public field with no accessor; nothing in this class reads it.
     */
    public String isPop;
    private String cTime; // 现时间
    private String title;
    private String topicType;  //传“book”时，前端独立设置样式
    private String bigAvatarBoxUrl;

    private String smallAvatarBoxUrl;

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(final String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public void setTopicType(final String topicType) {
        this.topicType = VOUtil.get(topicType);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(final String title) {
        this.title = VOUtil.get(title);
    }

    public String getTopicType() {
        return VOUtil.get(topicType);
    }

    public String getBigAvatarBoxUrl() {
        return VOUtil.get(bigAvatarBoxUrl);
    }

    public void setBigAvatarBoxUrl(final String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
    }

    @Override
    public boolean zsetSuperscriptData(final Context mContext, final IListItemBaseable data, final ImageView iv_list_superscript) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(final Context context, final IListItemBaseable data, final View rootView) {
        return false;
    }

    /**
     * 设置头像的网络地址
     */
    @Override
    public String zgetFaceurl() {
        // Always null, while the avatar box urls below may still be set.
        return null;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    /**
     * 是否显示安全保密头像
     */
    @Override
    public boolean isShowFaceIcon() {
        // Returns true even though zgetFaceurl supplies no avatar url.
        return true;
    }

    /**
     * 是否需要显示一个箭头
     */
    @Override
    public boolean isShowArrow() {
        return false;
    }

    /**
     * 获取页面跳转地址
     */
    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    public void setSmallAvatarBoxUrl(final String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
    }

    public String getSmallAvatarBoxUrl() {
        return VOUtil.get(smallAvatarBoxUrl);
    }

    /**
     * 设置标题文本 <br>
     * 如果有返回true,如果不显示返回false
     */
    @Override
    public boolean zsetTitleStr(final Context context, final TextView tv) {
        XsViewUtil.setTextViewClickable(tv);
        // Removes any line limit the view had, so the whole title can show.
        tv.setMaxLines(Integer.MAX_VALUE);
        // The extra false argument goes to the parser as given; the getter passes the view's
        // current text size under the key textSize.
        final Spannable spannable = ContentHandleManager.handleXsContentAllSpanable(context, this.title, false, new HtmlCompat.SimpleSpanDataGetter() {
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                float size = tv.getTextSize();
                bundle.putFloat("textSize", size);
                return bundle;
            }
        });
        // Each replacement span keeps the draw state set by its parent class, colors included, and
        // only turns off the underline.
        ContentHandleManager.replaceSpan(spannable, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
            @Override
            public Object createNewSpan(ContentHandleManager.XsClickSpan old) {
                return new ContentHandleManager.XsClickSpan(old, null) {
                    @Override
                    public void updateDrawState(final TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
            }
        });
        // The plain text is set first; for book topics it is set again from the same spannable
        // with the reading icon appended.
        tv.setText(spannable);
        // The null check keeps equals from throwing when no topicType was set.
        if (topicType != null) {
            if (topicType.equals("book")) {
                tv.setText(XsViewUtil.appenReadingIcon(context, spannable, tv));
            }
        }

        return true;
    }


    /**
     * 获取日期
     */
    @Override
    public boolean zgetInfo(final Context context, final TextView tv) {
        // Writes the raw cTime field rather than getcTime, and always reports the info as shown.
        tv.setText(this.cTime);
        return true;
    }


    @Override
    public String zgetTime() {
        // Returns null; cTime is written to the view by zgetInfo, not returned here.
        return null;
    }

    /**
     * 设置摘要文本 <br>
     * 如果有返回true,如果不显示返回false
     */
    @Override
    public boolean zsetDescStr(final Context context, final TextView tv) {
        // Returning false reports that there is no summary text to show.
        return false;
    }

    @Override
    public String zgetImgUrl() {
        return null;
    }

    @Override
    public boolean zgetImgBottomRightRes(final Context context, final ImageView iv, final TextView tv) {
        return false;
    }

    /**
     * 设置作者名字
     */
    @Override
    public boolean zsetAuthorName(final Context context, final TextView tv, final ImageView iamgeview) {
        return false;
    }

    /**
     * 是否需要关闭底部分割线
     */
    @Override
    public boolean isCloseLine() {
        return false;
    }


    /**
     * 参与评议与我相关信息
     */
    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        return null;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }


    public static class MsgSystemBeanWapper extends BaseBean{
        private static final long serialVersionUID = -8801204069799786757L;

        public MsgSystemBean lastedPop;
        /**
         * lastedPop is a single entry kept apart from the list; result starts as an empty list
         * rather than null.
         */
        public List<MsgSystemBean> result = new ArrayList<>(0);
    }
}
