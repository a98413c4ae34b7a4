/*
 * Holder with a single gray TextView as its root. refreshView joins the texts of
 * getSimpleInfoDatas with two spaces, and the style given at construction picks the text size.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;

/** Short info lines under a list item (e.g. its views and replies), shown in one line. */
public class SimpleInfoHodler extends BaseHolder<ISimpleInfoWapperable> {

    private final int style;
    private TextView text;

    /** style 1: the small text of a list row; else body text. */
    public SimpleInfoHodler(Context context, int style) {
        super(context);
        this.style = style;
    }

    @Override
    protected View initView() {
        text = new TextView(mContext);
        text.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        // The size is in sp: 12 for style 1 and 14 for any other value.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, style == 1 ? 12 : 14);
        return text;
    }

    @Override
    protected void refreshView() {
        StringBuilder line = new StringBuilder();
        for (SimpleInfobean info : getData().getSimpleInfoDatas()) {
            // No separator goes before the first text, so texts a, b and c give "a  b  c". An
            // empty list gives empty text, and a null text appends "null".
            line.append(line.length() == 0 ? "" : "  ").append(info.text);
        }
        text.setText(line);
    }

    /** One info line. */
    public static class SimpleInfobean {

        private final int type;
        private final String text;

        /**
         * The constructor is private, so createList is the only way to make beans, with all beans
         * of one call sharing a type.
         */
        private SimpleInfobean(int type, String text) {
            this.type = type;
            this.text = text;
        }

        /** One line of the type for each text. */
        public static List<SimpleInfobean> createList(int type, String... texts) {
            List<SimpleInfobean> list = new ArrayList<>();
            for (String text : texts) {
                list.add(new SimpleInfobean(type, text));
            }
            return list;
        }
    }
}
