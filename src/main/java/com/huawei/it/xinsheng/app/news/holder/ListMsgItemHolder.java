/*
 * Renders a message list item whose body is built from mixed content: text pieces become clickable
 * TextViews and image pieces become fixed-width pictures, all stacked in one container. The header
 * (avatar, author, time, type, description) follows the same show-or-hide rules as the simpler row
 * holder. refreshView rebuilds the container from scratch on every bind from data.getContent(),
 * which ContentHandleManager splits into ordered text and image pieces. Tapping the avatar or
 * author opens the friend space; tapping the container opens the URL parsed from the content.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.MsgCommonBean;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CentrerImageSpan;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.text.HtmlCompat;

public class ListMsgItemHolder extends BaseHolder<IListMsgItemable> implements View.OnClickListener {
    RoundView riv_face;
    TextView tv_author;
    TextView tv_type;
    TextView tv_time;
    TextView tv_list_desc;
    private LinearLayout container;

    public ListMsgItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListMsgItemable data = getData();

        //头像
        if (!TextUtils.isEmpty(data.zgetFaceurl())) {
            riv_face.setVisibility(View.VISIBLE);
            // A non-empty big avatar box URL selects type 1 with a merged box-and-face bitmap;
            // otherwise type 0 loads the face URL alone. An empty face URL still shows the avatar
            // with default_head.
            if (TextUtils.isEmpty(data.zgetBigAvatarBoxUrl())) {
                riv_face.setType(0);
                ImageEngine.get().displayImage(mContext, riv_face, data.zgetFaceurl());
            } else {
                riv_face.setType(1);
                XsViewUtil.displayMergeBitmap2(mContext, data.zgetBigAvatarBoxUrl(), data.zgetFaceurl(), riv_face);
            }
        } else {
            riv_face.setVisibility(View.VISIBLE);
            riv_face.setImageResource(R.drawable.default_head);
        }


        if (!TextUtils.isEmpty(data.zgetAuthorName())) {
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(data.zgetAuthorName());
        } else {
            tv_author.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.zgetTime())) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(data.zgetTime());
        } else {
            tv_time.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.zgetType())) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(data.zgetType());
        } else {
            tv_type.setVisibility(View.GONE);
        }

        // The data item fills tv_list_desc itself, and its return value decides whether the view
        // is shown.
        if (data.zsetExtent(mContext, tv_list_desc)) {
            tv_list_desc.setVisibility(View.VISIBLE);
        } else {
            tv_list_desc.setVisibility(View.GONE);
        }

        // The content is split into an ordered list of text and image pieces. The getter supplies
        // a Bundle whose "textSize" entry is the current FontMode text size, read fresh on each
        // bind.
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen = ContentHandleManager.handleXsContentAll(mContext, data.getContent(), new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });
        // A recycled holder still holds the previous item's piece views, so they are removed
        // before the new pieces are appended.
        container.removeAllViews();
        // The bound item must be a MsgCommonBean for this cast to succeed. It is kept final so the
        // picture-flag click span below can call open on it.
        final MsgCommonBean msgCommon = (MsgCommonBean) data;
        for (ContentHandleManager.TextMediaDataBean itemBean : textMediaDataBeen) {
            // Pieces of any type other than TYPE_TEXT and TYPE_IMAGE add no view.
            if (itemBean.type == ContentHandleManager.TextMediaDataBean.TYPE_TEXT) {
                final TextView textView = new TextView(mContext);
                container.addView(textView);
                XsViewUtil.setTextViewClickable(textView);
                // Each click span is swapped for a copy that uses the frame color for web and page
                // links and never underlines. Other types keep the default paint color.
                ContentHandleManager.replaceSpan(itemBean.data, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
                    @Override
                    public Object createNewSpan(ContentHandleManager.XsClickSpan old) {
                        return new ContentHandleManager.XsClickSpan(old, null) {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                switch (mType) {
                                    case TYPE_WEB:
                                    case TYPE_PAGE:
                                        ds.setColor(mContext.getResources().getColor(R.color.public_frame_color));
                                        break;
                                    default:
                                        break;
                                }
                                ds.setUnderlineText(false);
                            }
                        };
                    }
                });
                // The piece text is copied into a builder so the flag can be appended without
                // changing itemBean.data.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(itemBean.data);
                // When getHasImage() is 1, one space carrying a centered picture-flag image and a
                // click span that calls msgCommon.open is appended. This happens inside the loop,
                // so content with three text pieces gets three flags, one after each piece.
                if (msgCommon.getHasImage() == 1) {
                    SpannableString spanReplyFlag = new SpannableString(" ");
                    spanReplyFlag.setSpan(new CentrerImageSpan(mContext, R.drawable.icon_msg_picflag, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanReplyFlag.setSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            msgCommon.open(mContext);
                        }
                    }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanReplyFlag);
                }
                // The text is set only after span replacement and the flag append, so the view
                // receives the finished spans.
                ExpressionManager.setText(mContext, textView, spannableStringBuilder);
            } else if (itemBean.type == ContentHandleManager.TextMediaDataBean.TYPE_IMAGE) {
                FrameLayout layout = (FrameLayout) inflate(R.layout.view_pic);
                ImageView img = layout.findViewById(R.id.img);
                ImageEngine.get().displayImage(mContext, img, itemBean.imgValue.imgUrl);
                container.addView(layout);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
                // Width is screen width minus 60 times the density, truncated to int. For a width
                // of 1080 and a density of 3.0 that gives 1080 − 180 = 900.
                layoutParams.width = (int) (ScreenManager.getWidth(mContext) - ScreenManager.getDensity(mContext) * 60);
                img.setLayoutParams(layoutParams);
            }
        }

        // A new listener replaces the old one on every bind. It captures this bind's data, so the
        // URL passed to XsPage.Companion.skip comes from ContentHandleManager.parseUrl on the
        // current content.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                XsPage.Companion.skip(mContext, ContentHandleManager.parseUrl(data.getContent()));
            }
        });
    }

    @Override
    protected View initView() {
        // The day or night layout is picked once, at inflation, from ModeInfo.isDay(). Rows
        // already inflated keep their layout after a mode change.
        View view = inflateByLayoutId(ModeInfo.isDay() ? R.layout.holder_msgitem : R.layout.holder_msgitem_night);
        riv_face = view.findViewById(R.id.riv_face);
        tv_author = view.findViewById(R.id.tv_author);
        tv_type = view.findViewById(R.id.tv_type);
        tv_time = view.findViewById(R.id.tv_time);
        tv_list_desc = view.findViewById(R.id.tv_list_desc);
        container = view.findViewById(R.id.container);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_author.setOnClickListener(this);
        riv_face.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The mask id is read from the data bound at click time, so a recycled holder opens the
        // currently shown author's space.
        ActivitySkipUtils.friendSpaceSkip(mContext, getData().zgetMaskId());
    }
}
