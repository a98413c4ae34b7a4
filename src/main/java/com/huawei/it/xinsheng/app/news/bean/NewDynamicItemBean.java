/*
 * Holds one entry of a dynamic feed and renders it into list and card holders. The holder
 * interfaces it implements call its z-prefixed getters and setters to fill the author, title, info
 * line, images and counts. String flags decide the kind of card: type, contentType, ispk, sign and
 * topicType. Those checks steer how the title is built, which flag icons show, the image layout
 * and where open navigates. getSimpleInfoDatas caches its result in simpleInfoList, and open may
 * copy jumpUrl into url, so both calls change the bean.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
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

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class NewDynamicItemBean extends BaseBean implements IAttachListable, ListItemHolder.IListItemable, ListItemHolder2.IListItemable2
        , CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble,
        CardPKDescHolder.ICardPKDescHolderAble, IListMsgItemable {
    public String faceurl;
    public String cTime;
    public String trueUserName;
    public String type; //'space_sign' 代表个性签名 , 'space_photo'代表外链图片，
    public String tid;
    public String topicType;
    public String title;
    public String content;
    public String createTime;
    public String maskId;
    public String maskName;
    public String bigAvatarBoxUrl;
    public String smallAvatarBoxUrl;
    public String url;
    public String jumpUrl;
    public String hide;
    public String rTime;
    public String replyCount;
    public String viewCount;
    public String lastRtime;
    public String lastTidrTime;
    public String lastTidcTime;
    public String tclassName;
    public String tclass;
    public String ideaCount;
    public String contentType;
    public String tipsCount;
    public String feedId;
    public String ispk;
    public String isRecommend;
    public String app;
    /**
     * Starts empty so the size checks in zgetImgUrl, zgetShowType and zgetImageUrlList work before
     * any attachments are set. attach is checked before filelist.
     */
    public List<AttachResult> attach = new ArrayList<>(0);
    public List<AttachResult> filelist = new ArrayList<>(0);
    public String fid;
    public String isPubUser;

    //投票卡片需要
    public String isLock;
    public String voteCount;
    public String expire_date;

    //活动卡片需要
    public ModuleResult.ActivityCardInfo activity;//活动卡片信息
    public String boardName;
    public String sign;

    //PK卡片需要
    public ModuleResult.CardPkInfo pkInfo;

    //同声传译
    public String sync_type;
    public String sync_translation;

    /**
     * Cache for getSimpleInfoDatas. Once it is non-null it is returned as is, so later changes to
     * the counts are not reflected.
     */
    public List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;//基础数据

    public String zgetVoteCardCount() {
        return voteCount;
    }

    //勋章
    public List<MedalResult> medalRecord = new ArrayList<>(0);

    public boolean isActivityCard() {
        return ThreadType.ACTIVITY.match(topicType);
    }

    public boolean isCircleCard() {
        return "group_topic".equals(contentType);
    }

    public boolean isPkCard() {
        return "1".equals(ispk);
    }

    public boolean isCirclePhoto() {
        return "space_photo".equals(type);
    }

    public String getTopicType() {
        return topicType;

    }

    public boolean isRecommend() {
        return "1".equals(isRecommend);
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public boolean isVoteCard() {
        // Substring test on sign, so any sign containing "26", such as "3,26", counts as a vote
        // card. An empty or null sign gives false.
        return !TextUtils.isEmpty(sign) && sign.contains("26");
    }

    public boolean isSync_translation() {
        return "1".equals(sync_translation);
    }

    public String getYesOpinion() {
        // Both opinion getters read through pkInfo, so it must be set, as on a PK card. A missing
        // opinions object gives an empty string.
        return pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion1;
    }

    public String getNoOpinion() {
        return pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion2;
    }

    public String getYesCount() {
        return pkInfo.getPkYesCount();
    }

    public String getNoCount() {
        return pkInfo.getPkNoCount();
    }

    public float getYesPercent() {
        return pkInfo.getPkYesPercent();
    }

    public float getNoPercent() {
        return pkInfo.getPkNoPercent();
    }

    public String zgetVoiceUrl() {
        return "";
    }

    /**
     * Text placed in front of a personal-signature title in zsetTitleStr.
     */
    public String info;
    /**
     * 圈子所属的兴趣圈
     */
    public String group_name = "";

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

    public boolean isShowFaceIcon() {
        return true;
    }

    public boolean zsetAuthorName(Context context, TextView tv_list_author, ImageView iv_list_authorTag) {
        // A non-empty mask name becomes the author text, hides the tag icon and returns true. With
        // no mask name the views are left unchanged and false is returned.
        if (!TextUtils.isEmpty(maskName)) {
            tv_list_author.setText(maskName);
            iv_list_authorTag.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public String zgetAuthorName() {
        return maskName;
    }

    @Override
    public String zgetMaskId() {
        return maskId;
    }

    public boolean zsetSuperscriptData(Context context, IListItemBaseable data, ImageView iv_list_superscript) {
        return false;
    }

    @Override
    public String zgetTime() {
        return createTime;
    }

    @Override
    public String zgetType() {
        return null;
    }

    @Override
    public String getContent() {
        return content;
    }

    public String zgetFromurl() {
        return null;
    }

    public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView) {
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context context, final TextView tv_list_title) {
        // The title color depends on whether this item is in browse history, choosing between two
        // color resources.
        boolean isBrowser = HistoryType.isBrowser(this);
        if (isBrowser) {
            tv_list_title.setTextColor(context.getResources().getColor(2047344878));
        } else {
            tv_list_title.setTextColor(context.getResources().getColor(2047344705));
        }
        String title;
        // Personal signatures show their trimmed content as the title. Circle posts get the
        // group-name prefix and a 《》-quoted title, so the title "Hello" becomes the formatted
        // group string followed by 《Hello》.
        if (isSpaceSign()) {
            title = this.content.trim();
        } else if (isCircleCard()) {
            title = getCircleTitle(context, this.title.trim());
        } else {
            title = this.title.trim();
        }
        // The bundle hands the view's current text size to the span parser so the spans it builds
        // can use it.
        Spannable spannable = ContentHandleManager.handleXsContentAllSpanable(context, title, new HtmlCompat.SimpleSpanDataGetter() {
            public Bundle getArgument() {
                Bundle tmpBundle = new Bundle();
                tmpBundle.putFloat("textSize", tv_list_title.getTextSize());
                return tmpBundle;
            }
        });
        // Each click span is replaced by a new one built from the old span. The new span draws in
        // a fixed color resource with no underline.
        ContentHandleManager.replaceSpan(spannable, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
            @Override
            public Object createNewSpan(ContentHandleManager.XsClickSpan old) {
                return new ContentHandleManager.XsClickSpan(old, null) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(this.mContext.getResources().getColor(2047344645));
                        ds.setUnderlineText(false);
                    }
                };
            }
        });

        SpannableStringBuilder mSpanStr = new SpannableStringBuilder(spannable);
        // For a signature, the whole title is colored and placed after the info text. For example,
        // info "Sign: " and content "hi" give "Sign: hi", with only "hi" colored.
        if (isSpaceSign()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(info);
            mSpanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(2047344645)), 0, mSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(mSpanStr);
            mSpanStr = builder;
        }

        // An empty flag array appends no flag icons here; the flag icons are added on the info
        // line in zgetInfo.
        CharSequence content = XsViewUtil.appenXsTitleFlagIcon(context, mSpanStr, tv_list_title, new int[0]);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

        tv_list_title.setText(spannableString);
        // Book topics overwrite the text just set with a version that carries the reading icon. It
        // is built from mSpanStr, so the result of the flag-icon step above is not included.
        if (getTopicType() != null && getTopicType().equals("book")) {
            tv_list_title.setText(XsViewUtil.appenReadingIcon(context, mSpanStr, tv_list_title));

        }
        return true;
    }

    /**
     * Formats the dynamic_card_circle_title string with group_name, then appends the title in 《》.
     */
    private String getCircleTitle(Context context, String title) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(R.string.dynamic_card_circle_title, group_name));
        sb.append(String.format("《%s》", title));

        return sb.toString();
    }

    @Override
    public boolean zsetExtent(Context context, TextView tv_list_extent) {
        return false;
    }

    public boolean zgetInfo(Context context, TextView tv_list_info) {
        StringBuilder sb = new StringBuilder();
        // The info line is filled only when there is a class name. The flag array keeps one slot
        // per flag, set to zero when that flag is off; a hidden, recommended post gives {icon, 0,
        // icon, 0}.
        if (!TextUtils.isEmpty(tclassName)) {
            sb.append(tclassName);
            // unused flags are passed as 0
            int[] flag = new int[]{
                    "1".equals(hide) ? 2046952459 : 0,
                    isCircleCard() ? 2046952464 : 0,
                    isRecommend() ? 2046952461 : 0,
                    isSync_translation() ? 2046951974 : 0};
            tv_list_info.setText(XsViewUtil.appenXsTitleFlagIcon(context, sb.toString(), tv_list_info, flag));
            // Margins are reset to zero whenever the text is shown.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_list_info.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 0);
            return true;
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_list_info.getLayoutParams();
            // With no class name the text is left as it is and the right margin becomes minus 10
            // dp.
            marginLayoutParams.setMargins(0, 0, -ResourceUtil.dip2px(10.0F), 0);
        }
        return false;
    }

    public boolean zgetImgBottomRightRes(Context context, ImageView iv_list_bottom_right, TextView tv_list_bottom_right) {
        return false;
    }

    public String zgetImgUrl() {
        // Circle cards return no single image. One or two attachments give the first thumbnail.
        // Three or more give null and are shown through zgetShowType and zgetImageUrlList instead.
        if (isCircleCard()) {
        } else if (attach.size() > 0 && attach.size() < 3) {
            return attach.get(0).getThumb_url();
        }
        return null;
    }

    public boolean zsetDescStr(Context context, TextView tv_list_desc) {
        return false;
    }

    public boolean isShowArrow() {
        return false;
    }

    public boolean isCloseLine() {
        return false;
    }

    public void open(Context context) {
        // Signature entries open the signature page for maskId; every other type opens a thread.
        if ("space_sign".equals(type)) {
            ActivitySkipUtils.SpaceSignSkip(context, maskId);
        } else {
            // Falls back to jumpUrl and stores it in url, so later calls see the copied value.
            if (TextUtils.isEmpty(url)) {
                url = jumpUrl;
            }
            // With neither url nor tid there is nothing to open, and the call does nothing.
            if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(tid)) {
                new ThreadParams(tid).setUrl(url).setSyncType(sync_type).setTopicType(topicType).open(context);
            }
        }
    }


    public String zgetAttachInfoText() {
        return null;
    }

    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Returns the cached list when present, so the counts are formatted only once.
        if (simpleInfoList != null) {
            return simpleInfoList;
        }

        // Builds one entry, "view · reply", from the kilo-formatted counts. If both counts are
        // empty, simpleInfoList stays null and null is returned, so the next call tries again.
        if (!TextUtils.isEmpty(replyCount) || !TextUtils.isEmpty(viewCount)) {
            String replyC = StringUtil.formatNumber2Kilo(replyCount);
            String reply = ResourceUtil.getString(2047148998, replyC);

            String viewC = StringUtil.formatNumber2Kilo(viewCount);
            String view = ResourceUtil.getString(2047148934, viewC);
            String resultStr = new StringBuilder().append(view).append(" · ").append(reply).toString();
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, resultStr);
        }
        return simpleInfoList;
    }

    public String zgetActivityCardTime() {
        // Reads through activity, which must be set, as it is on an activity card.
        return ResourceUtil.getString(2047148499, activity.getEndTime());
    }

    public String zgetActivityCardDesc() {
        StringBuilder desc = new StringBuilder();
        // The entry-count text comes first, then "/" and the full count when one is given. Entries
        // 12 with a full count of 50 give the formatted 12 text followed by "/50".
        desc.append(ResourceUtil.getString(2047148498, activity.getNumEntry()));
        if (!TextUtils.isEmpty(activity.getFullEntry())) {
            desc.append("/").append(activity.getFullEntry());
        }
        return desc.toString();
    }

    public int zgetShowType() {
        // A file list wins over attachments: any file gives show type 7. Otherwise three or more
        // attachments give 4, and anything else gives 0. Two attachments and no files give 0 and
        // use zgetImgUrl.
        if (filelist.size() > 0) {
            return 7;
        } else if (attach.size() >= 3) {
            return 4;
        }
        return 0;
    }

    public String[] zgetImageUrlList() {
        String images[];
        // Attachments take precedence; filelist thumbnails are used only when attach is empty. The
        // result is null when both lists are empty.
        if (attach.size() != 0) {
            images = new String[attach.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = attach.get(i).getThumb_url();
            }

        } else if (filelist.size() != 0) {
            images = new String[filelist.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = filelist.get(i).getThumb_url();
            }
        } else {
            images = null;
        }
        return images;

    }

    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    public boolean isAdsTypeImage() {
        return false;
    }

    public boolean isSpaceSign() {
        return "space_sign".equals(type);
    }

}
