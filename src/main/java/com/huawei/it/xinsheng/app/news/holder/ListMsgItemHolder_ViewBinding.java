/*
 * Binds a ListMsgItemHolder's five view fields from its source view and clears them again in
 * unbind, in the ButterKnife style. The constructor fills the fields and attaches click listeners
 * to two of the views. unbind must run at most once after that.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

/**
 * Binds ListMsgItemHolder's views. Both the face and the author view route clicks to onClick, which opens
 * the author's space.
 */
public class ListMsgItemHolder_ViewBinding implements Unbinder {
    private ListMsgItemHolder target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View view2047476104;
    private View view2047476105;

    @UiThread
    public ListMsgItemHolder_ViewBinding(final ListMsgItemHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source. The description string is used
        // in that error message.
        view = Utils.findRequiredView(source, R.id.riv_face, "field 'riv_face' and method 'onClick'");
        target.riv_face = Utils.castView(view, R.id.riv_face, "field 'riv_face'", RoundView.class);
        view2047476104 = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_author, "field 'tv_author' and method 'onClick'");
        target.tv_author = Utils.castView(view, R.id.tv_author, "field 'tv_author'", TextView.class);
        view2047476105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // The three text views are bound without click listeners.
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_list_desc = Utils.findRequiredViewAsType(source, R.id.tv_list_desc, "field 'tv_list_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListMsgItemHolder target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.riv_face = null;
        target.tv_author = null;
        target.tv_type = null;
        target.tv_time = null;
        target.tv_list_desc = null;

        // Detaching the listeners stops the views from keeping a reference to the holder after
        // unbind.
        view2047476104.setOnClickListener(null);
        view2047476104 = null;
        view2047476105.setOnClickListener(null);
        view2047476105 = null;
    }
}
