/*
 * Shows a PK card's two sides. initView finds two text views and two bars, and refreshView writes
 * each side's opinion and count through one string resource. It then sets the bars' layout weights
 * from the two percents, so their widths follow the split.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * The part of a PK card below its title: each side's opinion and count, and a bar split by their shares.
 */
public class CardPKDescHolder extends BaseHolder<CardPKDescHolder.ICardPKDescHolderAble> {

    private TextView yes;
    private TextView no;
    private View yesBar;
    private View noBar;

    public CardPKDescHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.card_pk_desc_holder);
        yes = (TextView) root.findViewById(R.id.tv_pk_yes);
        no = (TextView) root.findViewById(R.id.tv_pk_no);
        yesBar = root.findViewById(R.id.v_pk_yes);
        noBar = root.findViewById(R.id.v_pk_no);
        return root;
    }

    @Override
    protected void refreshView() {
        ICardPKDescHolderAble data = getData();
        // Both sides fill the same format, the opinion first and then the count.
        yes.setText(mContext.getString(R.string.card_pk_side, data.getYesOpinion(), data.getYesCount()));
        no.setText(mContext.getString(R.string.card_pk_side, data.getNoOpinion(), data.getNoCount()));
        ((LinearLayout.LayoutParams) yesBar.getLayoutParams()).weight = data.getYesPercent();
        ((LinearLayout.LayoutParams) noBar.getLayoutParams()).weight = data.getNoPercent();
        // One requestLayout is enough, because it makes the parent LinearLayout measure again and
        // read both new weights. The bars share the spare width in the ratio of the percents, so
        // 30 and 70 give the yes bar three tenths of it. Both bars must sit in a LinearLayout, or
        // the casts above fail.
        yesBar.requestLayout();
    }

    public interface ICardPKDescHolderAble {
        String getYesOpinion();

        String getNoOpinion();

        String getYesCount();

        String getNoCount();

        float getYesPercent();

        float getNoPercent();
    }
}
