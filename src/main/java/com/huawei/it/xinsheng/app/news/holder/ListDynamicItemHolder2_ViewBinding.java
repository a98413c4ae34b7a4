/*
 * Fills the twelve view fields of a ListDynamicItemHolder2 from an inflated root and clears them
 * again on unbind. The constructor looks up each view by id and checks its class. unbind nulls
 * every field and drops the target reference, so it can succeed only once per binding.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

public class ListDynamicItemHolder2_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ListDynamicItemHolder2 target;

  @UiThread
  public ListDynamicItemHolder2_ViewBinding(ListDynamicItemHolder2 target, View source) {
    this.target = target;

    // Each lookup searches source by id and fails with an error naming the field if the view is
    // absent or of a different class. The layout in use must therefore contain all twelve ids with
    // these types.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list_end = Utils.findRequiredViewAsType(source, R.id.rl_list_end, "field 'rl_list_end'", LinearLayout.class);
    target.ll_list_head = Utils.findRequiredViewAsType(source, R.id.ll_list_head, "field 'll_list_head'", LinearLayout.class);
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", RoundView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.iv_icon_type = Utils.findRequiredViewAsType(source, R.id.iv_icon_type, "field 'iv_icon_type'", ImageView.class);
    target.iv_list_left_one = Utils.findRequiredViewAsType(source, R.id.iv_list_left_one, "field 'iv_list_left_one'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_list_title = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tv_list_title'", TextView.class);
    target.tv_list_info = Utils.findRequiredViewAsType(source, R.id.tv_list_info, "field 'tv_list_info'", TextView.class);
    target.fl_info_list = Utils.findRequiredViewAsType(source, R.id.fl_info_list, "field 'fl_info_list'", FrameLayout.class);
    target.rl_iamge = Utils.findRequiredViewAsType(source, R.id.rl_iamge, "field 'rl_iamge'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDynamicItemHolder2 target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the holder.
    this.target = null;

    target.ll_content = null;
    target.rl_list_end = null;
    target.ll_list_head = null;
    target.face = null;
    target.tv_author = null;
    target.iv_icon_type = null;
    target.iv_list_left_one = null;
    target.tv_time = null;
    target.tv_list_title = null;
    target.tv_list_info = null;
    target.fl_info_list = null;
    target.rl_iamge = null;
  }
}
