/*
 * Holds one entry of a theme feed and adapts it to several list-card holder interfaces, so one
 * object answers the title, info, image, vote, activity and PK queries. The type checks read raw
 * string flags from the fields, and the title, image and show-type methods branch on them.
 * getSimpleInfoDatas caches its result in simpleInfoList, and open writes jumpUrl into url, so
 * both leave state behind for later calls. Many interface methods simply return a fixed false,
 * null or empty value.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class OrganizeThemeItemBean extends BaseBean implements ListItemHolder.IListItemable,
        ListItemHolder2.IListItemable2,
        IAttachListable,
        CardVoteDescHolder.ICardVoteDescHolderAble,
        CardActivityDescHolder.ICardActivityDescHolderAble,
        CardPKDescHolder.ICardPKDescHolderAble
{
    public String viewCount;
    public String replyCount;
    public String cTime;
    public String lastRtime;
    public String lastTidrTime;
    public String lastTidcTime;

    /**
     * The cursor of the feed list: ThemeFragment asks for the items after the last one's feedId.
     */
    public String feedId;
    public String tid;
    public String title;
    public String voteCount;
    public String url;
    public String jumpUrl;
    public String smallAvatarBoxUrl;
    public String bigAvatarBoxUrl;
    public String isLock;
    public String isPubUser;
    public String ispk;

    public String fid;
    public String boardName;
    public String tclass;
    public String tclassName;
    /**
     * Defaults to the empty string rather than null because getCircleTitle formats it into a
     * string resource.
     */
    public String group_name = "";
    public String hide;
    public String isRecommend;// 1是推荐

    public String info;
    public String topicType;// 话题类型
    public String sync_type;
    public String sync_translation;

    /**
     * These three lists start empty, not null, so the size checks in zgetImgUrl, zgetShowType and
     * zgetImageUrlList work when nothing is assigned.
     */
    public List<MedalResult> medalRecord = new ArrayList<>(0);
    public List<AttachResult> attach = new ArrayList<>(0);
    public List<AttachResult> filelist = new ArrayList<>(0);
    /**
     * activity and pkInfo have no default, and the activity-card and PK getters dereference them
     * directly, so they must be set before those getters run.
     */
    public ModuleResult.ActivityCardInfo activity;
    public ModuleResult.CardPkInfo pkInfo;

    public String content;
    public String contentType;
    public String type;   // space_photo
    public String maskName;
    public String maskId;
    public String ideaCount;
    public String tipsCount;
    public String rTime;
    public String sign;   // 26--投票贴
    public String app;

    /**
     * Built lazily by getSimpleInfoDatas and reused afterwards; a preset value is returned as is.
     */
    public List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    public String expire_date;

    public boolean isActivityCard() {
        return ThreadType.ACTIVITY.match(topicType);
    }

    public boolean isSpaceSign() {
        return "space_sign".equals(type);
    }

    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    public boolean isPkCard() {
        return "1".equals(ispk);
    }

    public boolean isCircleCard() {
        return "group_topic".equals(contentType);
    }

    public boolean isCirclePhoto() {
        return "space_photo".equals(type);
    }

    public boolean isRecommend() {
        return "1".equals(isRecommend);
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public boolean isSync_translation() {
        return "1".equals(sync_translation);
    }

    /**
     * A substring test, so any sign containing 26, such as "26" or "126", counts as a vote card.
     */
    public boolean isVoteCard() {
        return !TextUtils.isEmpty(sign) && sign.contains("26");
    }

    /**
     * Formats group_name into dynamic_card_circle_title and appends the title in 《》; for the title
     * "A" the result ends with "《A》".
     */
    private String getCircleTitle(Context context, String title) {
        return context.getResources().getString(R.string.dynamic_card_circle_title, group_name)
                .concat("《".concat(title).concat("》"));
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView tv_title, ImageView mIvOfficialIcon) {
        return false;
    }

    @Override
    public String zgetTime() {
        return null;
    }

    @Override
    public boolean zsetTitleStr(Context context, final TextView textView) {

        // Threads that HistoryType reports as already browsed, looked up by tid, get color_8c8c8c,
        // and all others get color_141414.
        boolean isBrowserCard = HistoryType.isBrowserCard(tid);
        if (isBrowserCard) {
            textView.setTextColor(context.getResources().getColor(R.color.color_8c8c8c));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_141414));
        }
        // Space-sign entries show content and all others show title; the chosen field is trimmed,
        // so it must be non-null. The data getter passes the TextView's current text size in a
        // Bundle under "textSize".
        Spannable textSource = ContentHandleManager.handleXsContentAllSpanable(context,
                isSpaceSign() ? content.trim() : title.trim(), new HtmlCompat.SimpleSpanDataGetter() {
                    public Bundle getArgument() {
                        Bundle bundle = new Bundle();
                        bundle.putFloat("textSize", textView.getTextSize());
                        return bundle;
                    }
                });

        // restyle click spans in place: fixed color, no underline
        ContentHandleManager.replaceSpan(textSource, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
            @Override
            public Object createNewSpan(ContentHandleManager.XsClickSpan span) {
                return new ContentHandleManager.XsClickSpan(span, null) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mContext.getResources().getColor(2047344645));
                        ds.setUnderlineText(false);
                    }
                };
            }
        });
        // The copy into a SpannableStringBuilder is needed because the next steps add a span and
        // prepend text.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textSource);
        // For space signs, info goes in front and the whole content part is recoloured: for info
        // "A" and content "hi", the text becomes "A" followed by a coloured "hi".
        if (isSpaceSign()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(info);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(2047344645)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString = builder.append(spannableString);
        }
        textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, spannableString, textView));
        // For book topics a second setText replaces the flag-icon text with the reading-icon
        // version built from the same spannable.
        if (getTopicType() != null && getTopicType().equals("book")) {
            textView.setText(XsViewUtil.appenReadingIcon(context, spannableString, textView));
        }
        return true;
    }

    @Override
    public boolean zgetInfo(Context context, TextView tv_info) {
        // With a category label, the label is shown with up to four flag icons, where 0 stands in
        // for each flag that is off: hidden when hide is "1", circle, recommended and translated.
        if (!TextUtils.isEmpty(tclassName)) {
            tv_info.setText(XsViewUtil.appenXsTitleFlagIcon(context, tclassName, tv_info,
                    "1".equals(hide) ? R.drawable.skin_publics_card_list_hide_flag : 0,
                    isCircleCard() ? R.drawable.xs_card_list_from_circle : 0,
                    isRecommend() ? R.drawable.xs_card_list_recommend : 0,
                    isSync_translation() ? R.drawable.attachicon_translate : 0
            ));
            // The cast requires the TextView's parent to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) tv_info.getLayoutParams();
            mp.setMargins(0, 0, 0, 0);
            return true;
        }
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) tv_info.getLayoutParams();
        // Without a label the view gets a negative right margin of 10dp converted to pixels, and
        // the method reports false.
        mp.setMargins(0, 0, -ResourceUtil.dip2px(10), 0);

        return false;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context mContext, IListItemBaseable info, ImageView iv) {
        return false;
    }

    @Override
    public String zgetImgUrl() {
        // Gives a cover thumbnail only for non-circle entries with one or two attachments; with
        // three or more, this returns null and zgetShowType returns 4.
        if (!isCircleCard() && attach.size() > 0 && attach.size() < 3)
            return attach.get(0).getThumb_url();

        return null;
    }


    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView img, TextView html) {
        return false;
    }

    @Override
    public String zgetVoteCardCount() {
        return voteCount;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public String zgetActivityCardTime() {
        // Needs activity to be set; its end time is formatted into card_list_activity_time.
        return ResourceUtil.getString(R.string.card_list_activity_time, activity.getEndTime());
    }

    @Override
    public String zgetActivityCardDesc() {
        // With numEntry 12 and fullEntry "50", the join-count text is followed by "/50"; an empty
        // fullEntry leaves just the count.
        StringBuilder ret = new StringBuilder(ResourceUtil.getString(R.string.card_list_activity_join_count, activity.getNumEntry()));
        if (!TextUtils.isEmpty(activity.getFullEntry())) {
            ret.append("/").append(activity.getFullEntry());
        }
        return ret.toString();
    }

    @Override
    public String getYesOpinion() {
        // A missing opinions object yields an empty string rather than null, but pkInfo itself
        // must be set.
        return pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion1;
    }

    @Override
    public String getNoOpinion() {
        return pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion2;
    }

    @Override
    public String getYesCount() {
        // The counts and percentages come straight from pkInfo with no null fallback.
        return pkInfo.getPkYesCount();
    }

    @Override
    public String getNoCount() {
        return pkInfo.getPkNoCount();
    }

    @Override
    public float getYesPercent() {
        return pkInfo.getPkYesPercent();
    }

    @Override
    public float getNoPercent() {
        return pkInfo.getPkNoPercent();
    }


    @Override
    public boolean zsetDescStr(Context context, TextView tvDesc) {
        return false;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if (simpleInfoList != null) {
            return simpleInfoList;
        }
        // When both counts are empty nothing is cached and null is returned, so this check runs
        // again on every call.
        if (TextUtils.isEmpty(replyCount) && TextUtils.isEmpty(viewCount))
            return simpleInfoList;

        // comment is reused: it first holds the formatted reply count, then the view text, which
        // goes before the reply text, joined by " · ".
        String comment = StringUtil.formatNumber2Kilo(replyCount);
        String replyText = ResourceUtil.getString(R.string.card_activity_list_comment, comment);
        comment = StringUtil.formatNumber2Kilo(viewCount);
        comment = ResourceUtil.getString(R.string.card_activity_list_viewcount, comment);
        simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, comment + " · " + replyText);
        return simpleInfoList;
    }

    @Override
    public int zgetShowType() {
        // Files take precedence: any filelist entry gives 7 even with three or more attachments.
        // With 3 attachments and no files the result is 4; with 2 attachments it is 0.
        if (filelist.size() > 0) {
            return 7;
        }
        if (attach.size() >= 3)
            return 4;

        return 0;
    }

    @Override
    public String zgetAttachInfoText() {
        return null;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public String[] zgetImageUrlList() {
        // attach wins over filelist: with 2 attachments and 5 files, only the 2 attachment
        // thumbnails are returned; with both lists empty the result is null.
        String[] images = null;
        if (attach.size() != 0) {
            images = new String[attach.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = attach.get(i).getThumb_url();
            }
            return images;
        } else if (filelist.size() != 0) {
            images = new String[filelist.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = filelist.get(i).getThumb_url();
            }
            return images;
        }
        return images;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View contentRoot) {
        return false;
    }


    @Override
    public void open(Context context) {
        // Space-sign entries go to the sign page by maskId and never look at url.
        if ("space_sign".equals(type)) {
            ActivitySkipUtils.SpaceSignSkip(context, maskId);
        } else {
            // Falls back to jumpUrl and stores it in url, so later calls and any reader of url see
            // the fallback.
            if (TextUtils.isEmpty(url)) {
                url = jumpUrl;
            }
            // The web page is used only for forum topics, when the config enables H5 post pages
            // and a url exists; everything else, circle topics included, opens natively by tid
            // with its sync and topic type.
            if ("forum_topic".equals(contentType) && ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(url)) {
                ShowWebActivity.start(context, url);
            } else {
                new ThreadParams(tid)
                        .setSyncType(sync_type)
                        .setTopicType(topicType)
                        .open(context);
            }
        }
    }

}
