/*
 * Shows a vote card's count line. initView inflates the layout and keeps its one text view, and
 * refreshView fills the card_vote_count string with the count from the bound data.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * The part of a vote card below its title: the number of votes.
 */
public class CardVoteDescHolder extends BaseHolder<CardVoteDescHolder.ICardVoteDescHolderAble> {

    private TextView count;

    public CardVoteDescHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.card_vote_desc_holder);
        count = (TextView) root.findViewById(R.id.tv_vote_count);
        return root;
    }

    @Override
    protected void refreshView() {
        // The count stays text and goes in as the format's argument. initView must have run first.
        count.setText(mContext.getString(R.string.card_vote_count, getData().zgetVoteCardCount()));
    }

    public interface ICardVoteDescHolderAble {
        String zgetVoteCardCount();
    }
}
