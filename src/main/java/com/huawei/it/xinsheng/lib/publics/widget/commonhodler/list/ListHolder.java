/*
 * Wrapper holder whose root view is the body's root. refreshView unwraps the item's holder data
 * and hands it to body.setData. createIListHoderable builds an item that pairs a row type with
 * that data.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;

import z.td.component.holder.base.BaseHolder;

/**
 * A row of a list of several row types: it shows its item's data in the body holder it was made with.
 */
public class ListHolder extends BaseHolder<ListHolder.IListHolderable> {

    private final BaseHolder<Object> body;

    @SuppressWarnings("unchecked")
    public ListHolder(Context context, BaseHolder<?> body) {
        super(context);
        // The unchecked cast means the body's data type is not checked when data is handed to it.
        this.body = (BaseHolder<Object>) body;
    }

    @Override
    protected View initView() {
        return body.getRootView();
    }

    @Override
    protected void refreshView() {
        body.setData(getData().getHolderData());
    }

    /** An item of the list: its row type and the data its body shows. */
    public static IListHolderable createIListHoderable(final int type, final Object data) {
        // type and data are captured when the item is made. A null data is passed on to the body
        // unchanged.
        return new IListHolderable() {
            @Override
            public int getHolderType() {
                return type;
            }

            @Override
            public Object getHolderData() {
                return data;
            }
        };
    }

    public interface IListHolderable {
        int getHolderType();

        Object getHolderData();
    }
}
