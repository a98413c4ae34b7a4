package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * A list row with a body under its title (a card's details, pictures): the body holder shows the row's item too.
 */
public class ListItemHolder2 extends ListItemHolder {

    private final BaseHolder<Object> body;

    @SuppressWarnings("unchecked")
    public ListItemHolder2(Context context, BaseHolder<?> body) {
        super(context);
        this.body = (BaseHolder<Object>) body;
    }

    @Override
    protected View initView() {
        View view = super.initView();
        body.addSelf2View((ViewGroup) view.findViewById(R.id.fl_list_extend));
        return view;
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        body.setData(getData());
    }

    /** An item of such a row; the body holder's data type is the item's too. */
    public interface IListItemable2 extends IListItemable {
    }
}
