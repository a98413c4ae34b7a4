/*
 * Shows a notice bar with left text, an optional small image beside it, and a right "more" text,
 * and forwards taps on the two texts to a registered listener. A tap on the left text is forwarded
 * only while the image is hidden, so setImageviewVisible also decides whether that text reacts.
 * Any caller can store a numeric id with the left text and read it back later.
 */
package com.huawei.it.xinsheng.app.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * 提醒控件
 *
 */
public class NewsNotifyView extends LinearLayout implements View.OnClickListener {
    /** 左侧新闻提示的TextView */
    private TextView tvLeft;
    /** 右侧新闻详情的TextView */
    private TextView tvRightMore;
    /** 新闻ID */
    private int newsId = 0;
    /** 新闻提示条 */
    private ImageView ivLeftImg;

    /**
     * Stays null until setNewsViewClickListener is called; taps are dropped while it is null.
     */
    private NewsViewClickListener listener;
    private View rootview;

    public interface VideoViewClickListener {
        void leftviewClick();

        void rightviewClick();

    }

    /** 点击事件单独处理 */
    public interface NewsViewClickListener {
        /**
         * 点击newsview左边textivew处理事件
         */
        void leftviewClick();

        /**
         * 点击newsview 右边textview处理事件
         */
        void rightviewClick();
    }



    public NewsNotifyView(Context context) {
        super(context);
        initUI(context);
    }

    public NewsNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public NewsNotifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    /**
     * 获取左侧textview事件ID
     */
    public int getNewsId() {
        return newsId;
    }

    private void initUI(Context context) {
        // Inflates into this layout itself, so the found children are this view's own children.
        rootview = ResourceUtil.inflate(context, R.layout.lay_xs_news_view , this);
        tvLeft = (TextView) rootview.findViewById(R.id.tv_ltv);
        tvRightMore = (TextView) rootview.findViewById(R.id.tv_right_more);
        ivLeftImg = (ImageView) rootview.findViewById(R.id.iv_left_img);
        tvLeft.setOnClickListener(this);
        tvRightMore.setOnClickListener(this);
    }

    /**
     * 设置点击事件
     */
    public void setNewsViewClickListener(NewsViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置字对齐方式，及小图片
     * true，对齐左侧，并且显示小图片
     * false，居中，并且无小图片
     */
    public void setImageviewVisible(boolean isVisible) {
        if (isVisible) {
            ivLeftImg.setVisibility(VISIBLE);
            tvLeft.setGravity(Gravity.LEFT);
        } else {
            ivLeftImg.setVisibility(GONE);
            tvLeft.setGravity(Gravity.CENTER);
        }

    }

    /**
     * 设置左侧文字
     */
    public void setLeftViewText(String news) {
        tvLeft.setText(news);
    }

    /**
     * 设置左侧文字及ID
     */
    public void setLeftViewText(String news, int id) {
        tvLeft.setText(news);
        // Only this overload changes the id; the one-argument form keeps the previous id, which
        // starts at 0.
        newsId = id;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Dispatches on the tapped view's id, since both texts share this one listener.
        int id = v.getId();
        if (id == R.id.tv_ltv) {
            // The left tap is ignored whenever the image is visible, e.g. after
            // setImageviewVisible(true).
            if (listener != null && ivLeftImg.getVisibility() == GONE) {
                listener.leftviewClick();
            }
        } else if (id == R.id.tv_right_more) {
            if (listener != null) {
                listener.rightviewClick();
            }
        }
    }

}
