/*
 * Lists notification records that arrive as the serialized "NewsResult" intent extra, one row per
 * record. onCreate reads the list into NewsNotiFy before base creation, initContentView sets up
 * the list view and attaches the inner adapter, and that adapter reads NewsNotiFy directly for its
 * count and rows. Each row shows the sender's name, formatted time, action text, the source
 * content and title with face codes turned into spans, and an avatar that opens the sender's
 * space.
 */
package com.huawei.it.xinsheng.app.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.news.bean.NewsNotifyResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.TimeUtils;

/**
 * 消息详情 列表
 */
public class NewsNotityActivity extends AppBaseActivity implements View.OnClickListener {

    private ArrayList<NewsNotifyResult> NewsNotiFy = null;
    private ListView NewshistoryMsg;
    private View rootview;
    private NewsNotifyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so NewsNotiFy is already set when the base
        // class's creation steps run.
        NewsNotiFy = (ArrayList<NewsNotifyResult>) getIntent().getSerializableExtra(
                "NewsResult");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        // The back button routes to onClick, whose leftbtn case finishes the screen.
        listenBackBtn(this);
        setTitle(R.string.news_comments_message);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        rootview = findViewById(R.id.wrap_content);
        NewshistoryMsg = (ListView) findViewById(R.id.pull_refresh_lv);
        NewshistoryMsg.setScrollingCacheEnabled(false);
        NewshistoryMsg.setCacheColorHint(0);
        NewshistoryMsg.setFadingEdgeLength(0);
        NewshistoryMsg.setSelector(2047344885);
        // Background and divider are overridden only in night mode; day mode keeps the layout's
        // defaults.
        if (!ModeInfo.isDay()) {
            rootview.setBackgroundResource(1057488907);
            NewshistoryMsg.setDivider(getResources().getDrawable(2046951663));
        }
        adapter = new NewsNotifyAdapter();
        NewshistoryMsg.setAdapter(adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.news_notify_activity_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.leftbtn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Backed directly by NewsNotiFy: the count is its size and each row reads the element at its
     * position.
     */
    private class NewsNotifyAdapter extends BaseAdapter {

        public NewsNotifyAdapter() {
        }

        @Override
        public int getCount() {
            return NewsNotiFy.size();
        }

        @Override
        public Object getItem(int position) {
            return NewsNotiFy.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the element's hashCode, so two rows may share an id.
            return NewsNotiFy.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows inflate the layout and cache their views in a ViewHolder tag; recycled rows
            // reuse that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflate(R.layout.news_notify_layout);

                viewHolder.face = (ImageView) convertView.findViewById(R.id.act_home_face);

                viewHolder.nickName = (TextView) convertView.findViewById(R.id.act_home_nick);
                viewHolder.time = (TextView) convertView.findViewById(R.id.act_home_time);
                viewHolder.actionDis = (TextView) convertView.findViewById(R.id.act_home_action);
                viewHolder.content = (TextView) convertView.findViewById(R.id.act_home_content);
                viewHolder.title = (TextView) convertView.findViewById(R.id.dynamic_title);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NewsNotifyResult NewsNo = NewsNotiFy.get(position);
            viewHolder.nickName.setText(NewsNo.getMaskName());
            viewHolder.time.setText(TimeUtils.format(NewsNo.getcTime()));
            viewHolder.actionDis.setText(NewsNo.getInfo());
            // ExpressionManager turns face codes in the content and source title into spans.
            viewHolder.content.setText(ExpressionManager.handleFaceSpanable(NewsNotityActivity.this,
                    NewsNo.getSource().getContent()));
            viewHolder.title.setText(ExpressionManager.handleFaceSpanable(NewsNotityActivity.this,
                    NewsNo.getSource().getSourceTitle()));

            // Final copy captured by the avatar listener, so tapping the avatar opens this row's
            // sender space.
            final String maskId = NewsNo.getMaskId();
            viewHolder.face.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ActivitySkipUtils.friendSpaceSkip(view.getContext(), maskId);
                }
            });

            ImageEngine.get().displayImageFace(NewsNotityActivity.this, viewHolder.face, NewsNo.getFaceurl());

            // Visibility is set in both branches because recycled rows may carry the previous
            // row's state; empty content hides the content view.
            if (TextUtils.isEmpty(NewsNo.getSource().getContent()))
                viewHolder.content.setVisibility(View.GONE);
            else
                viewHolder.content.setVisibility(View.VISIBLE);

            return convertView;
        }

    }

    /**
     * Views of one row, looked up once in getView and kept in the row's tag.
     */
    private class ViewHolder {
        private ImageView face;
        private TextView nickName;
        private TextView time;
        private TextView actionDis;
        private TextView content;
        private TextView title;
    }
}
