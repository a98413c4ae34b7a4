/*
 * Shows an activity card's time and description lines. initView inflates the layout once and keeps
 * its two text views, and refreshView copies the two strings from the bound data into them.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * The part of an activity card below its title: when it ends and how many have joined.
 */
public class CardActivityDescHolder extends BaseHolder<CardActivityDescHolder.ICardActivityDescHolderAble> {

    private TextView time;
    private TextView desc;

    public CardActivityDescHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.card_activity_desc_holder);
        time = (TextView) root.findViewById(R.id.tv_activity_time);
        desc = (TextView) root.findViewById(R.id.tv_activity_desc);
        return root;
    }

    @Override
    protected void refreshView() {
        // Needs initView to have run first, since the views it writes are only found there. The
        // text is shown as given, with no formatting here.
        time.setText(getData().zgetActivityCardTime());
        desc.setText(getData().zgetActivityCardDesc());
    }

    public interface ICardActivityDescHolderAble {
        String zgetActivityCardTime();

        String zgetActivityCardDesc();
    }
}
