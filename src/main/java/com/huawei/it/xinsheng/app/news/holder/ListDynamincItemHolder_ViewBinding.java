/*
 * Fills the nine view fields of a ListDynamincItemHolder from an inflated root and clears them
 * again on unbind. The constructor looks up each view by id and checks its class. unbind nulls
 * every field and drops the holder, so it succeeds only once per binding.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

public class ListDynamincItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null.
   */
  private ListDynamincItemHolder target;

  @UiThread
  public ListDynamincItemHolder_ViewBinding(ListDynamincItemHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the root or the
    // view has another class. Both the day and night layouts must therefore provide all nine.
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", RoundView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.iv_icon_type = Utils.findRequiredViewAsType(source, R.id.iv_icon_type, "field 'iv_icon_type'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_list_title = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tv_list_title'", TextView.class);
    // This container must exist even when the holder has no extendHolder, since the lookup is
    // required.
    target.fl_attact_list = Utils.findRequiredViewAsType(source, R.id.fl_attact_list, "field 'fl_attact_list'", FrameLayout.class);
    target.tv_list_info = Utils.findRequiredViewAsType(source, R.id.tv_list_info, "field 'tv_list_info'", TextView.class);
    target.fl_info_list = Utils.findRequiredViewAsType(source, R.id.fl_info_list, "field 'fl_info_list'", FrameLayout.class);
    target.rl_list_end = Utils.findRequiredViewAsType(source, R.id.rl_list_end, "field 'rl_list_end'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDynamincItemHolder target = this.target;
    // A repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
    target.tv_author = null;
    target.iv_icon_type = null;
    target.tv_time = null;
    target.tv_list_title = null;
    target.fl_attact_list = null;
    target.tv_list_info = null;
    target.fl_info_list = null;
    target.rl_list_end = null;
  }
}
