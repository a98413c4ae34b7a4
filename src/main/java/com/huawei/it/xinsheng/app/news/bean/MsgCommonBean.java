/*
 * Holds one generic message-list entry and renders it into TextViews for a list item. The typed
 * setters and getters pass every value through VOUtil.get, while the z-prefixed accessors required
 * by IListMsgItemable return the raw fields. zsetTitleStr draws the content field, with an
 * optional tappable picture marker, and zsetExtent draws the title field. Both parse markup
 * through ContentHandleManager and then swap its click spans for restyled copies. open chooses
 * between an in-app web page and XsPage for the stored url, and the nested wrapper carries a page
 * of these entries.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CentrerImageSpan;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.text.HtmlCompat;

/**
 * @desc :  通用消息列表bean
 */
public class MsgCommonBean extends BaseBean implements IListMsgItemable {
    private static final long serialVersionUID = -6359256107123131699L;

    /**
     * Plain data fields filled through the setters; hasImage uses the value 1 to ask zsetTitleStr
     * for a picture marker after the content.
     */
    private String faceurl;
    private String bigAvatarBoxUrl;
    private String cTime; // 现时间
    private String content;
    private String info;
    private int hasImage;
    private String title;
    private String url;  // 跳转链接
    private String maskId;
    private String maskName;
    private String smallAvatarBoxUrl;

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public void setMaskName(final String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setFaceurl(final String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    public String getBigAvatarBoxUrl() {
        return VOUtil.get(bigAvatarBoxUrl);
    }

    public void setBigAvatarBoxUrl(final String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setContent(final String content) {
        this.content = VOUtil.get(content);
    }

    public String getInfo() {
        return VOUtil.get(info);
    }

    public void setInfo(final String info) {
        this.info = VOUtil.get(info);
    }

    public int getHasImage() {
        return VOUtil.get(hasImage);
    }

    public void setHasImage(final int hasImage) {
        this.hasImage = VOUtil.get(hasImage);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public void setMaskId(final String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setcTime(final String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    @Override
    public String getContent() {
        return VOUtil.get(content);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    public void setUrl(final String url) {
        this.url = VOUtil.get(url);
    }

    /**
     * Unlike getFaceurl and the other typed getters, these z-accessors return each field exactly
     * as stored, without passing it through VOUtil.get.
     */
    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public String zgetAuthorName() {
        return maskName;
    }

    @Override
    public String zgetMaskId() {
        return maskId;
    }

    public void setSmallAvatarBoxUrl(final String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
    }

    public String getSmallAvatarBoxUrl() {
        return VOUtil.get(smallAvatarBoxUrl);
    }

    @Override
    public String zgetTime() {
        return cTime;
    }

    @Override
    public String zgetType() {
        return info;
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(final String title) {
        this.title = VOUtil.get(title);
    }

    /**
     * 设置标题文本 <br>
     * 如果有返回true,如果不显示返回false
     */
    @Override
    public boolean zsetTitleStr(final Context context, final TextView tv) {
        // The check reads the raw content field, so a null or empty content leaves the view
        // untouched and returns false, telling the caller there is no title to show.
        if (!TextUtils.isEmpty(this.content)) {
            XsViewUtil.setTextViewClickable(tv);
            // The getter hands the parser the view's current text size in pixels under the key
            // textSize, read at the moment the parser asks for it.
            final Spannable spannable = ContentHandleManager.handleXsContentAllSpanable(context, this.content,
                    new HtmlCompat.SimpleSpanDataGetter() {
                public Bundle getArgument() {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("textSize", tv.getTextSize());
                    return bundle;
                }
            });
            // Each XsClickSpan is swapped for a copy that never underlines and recolors only web
            // and page links. super is not called, so other types keep the paint color they are
            // given.
            ContentHandleManager.replaceSpan(spannable, ContentHandleManager.XsClickSpan.class,
                    new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
                        @Override
                        public Object createNewSpan(ContentHandleManager.XsClickSpan old) {
                            return new ContentHandleManager.XsClickSpan(old, null) {
                                @Override
                                public void updateDrawState(final TextPaint ds) {
                                    if (mType == TYPE_WEB || TYPE_PAGE == mType) {
                                        ds.setColor(mContext.getResources().getColor(2047344645));
                                    }
                                    ds.setUnderlineText(false);
                                }
                            };
                        }
            });
            // Copied into a builder so the picture marker can be appended at the end without
            // changing the parsed spannable itself.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannable);
            // Only the exact value 1 adds the marker; 0 or any other number shows the text alone.
            if (hasImage == 1) {
                // 添加图片显示
                SpannableString picFlag = new SpannableString(" "); //给ImageSpan用的占位文字

                CentrerImageSpan imageSpan = new CentrerImageSpan(context, R.drawable.icon_msg_picflag, true);
                // The image span covers the whole one-character placeholder, from 0 to its length
                // of 1.
                picFlag.setSpan(imageSpan, 0, picFlag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // A second span on the same single character makes the icon tappable; its range 0
                // to 1 matches the one-space placeholder.
                picFlag.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@SuppressWarnings("NullableProblems") final View widget) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        // The url field is read at tap time, not at render time, so a later setUrl
                        // call changes where the tap leads.
                        XsPage.Companion.skip(context, MsgCommonBean.this.url);
                    }
                }, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                spannableStringBuilder.append(picFlag);
            }
            // Sets the builder, with or without the marker, and reports that a title was shown.
            tv.setText(spannableStringBuilder);
            return true;
        }
        return false;
    }

    /**
     * 设置摘要文本 <br>
     * 如果有返回true,如果不显示返回false
     */
    @Override
    public boolean zsetExtent(final Context context, final TextView tv) {
        // Unlike zsetTitleStr there is no empty check here: the title is always parsed, the view
        // always gets text, and the method always returns true.
        XsViewUtil.setTextViewClickable(tv);
        // Same text-size argument as in zsetTitleStr, so inline content scales with this view's
        // font.
        final Spannable spannable = ContentHandleManager.handleXsContentAllSpanable(context, this.title, new HtmlCompat.SimpleSpanDataGetter() {
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", tv.getTextSize());
                return bundle;
            }
        });
        ContentHandleManager.replaceSpan(spannable, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
            @Override
            public Object createNewSpan(ContentHandleManager.XsClickSpan old) {
                return new ContentHandleManager.XsClickSpan(old, null) {
                    @Override
                    public void updateDrawState(final TextPaint ds) {
                        // Web and page links get the same color, matching zsetTitleStr.
                        switch (mType) {
                            case TYPE_WEB:
                                ds.setColor(mContext.getResources().getColor(2047344645));
                                break;
                            case TYPE_PAGE:
                                ds.setColor(mContext.getResources().getColor(2047344645));
                                break;
                            default:
                                break;
                        }
                        ds.setUnderlineText(false);
                    }
                };
            }
        });
        tv.setText(spannable);
        return true;
    }


    /**
     * 参与评议与我相关信息
     */
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Returns null, not an empty list, so any caller must handle null.
        return null;
    }

    public void open(Context context) {
        // The web page path needs both the config flag and a non-empty url; in every other case
        // XsPage receives the url, even when it is empty.
        if (ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(getUrl())) {
            ShowWebActivity.start(context, getUrl());
        } else {
            XsPage.Companion.skip(context, getUrl());
        }

    }

    /**
     * Response wrapper for a page of generic messages.
     */
    public static class MsgCommonBeanWapper extends BaseBean{
        private static final long serialVersionUID = -8801204069799786757L;

        /**
         * Starts as an empty list rather than null, so a wrapper whose result is never assigned
         * iterates as having no entries.
         */
        public List<MsgCommonBean> result = new ArrayList<>(0);
    }
}
