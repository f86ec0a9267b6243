/*
 * Binds the four view fields of ArticleLocAdapter.MyViewHolder for ButterKnife. The constructor
 * looks up each view by id in the row and casts it. unbind sets the fields and the stored target
 * back to null.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ArticleLocAdapter$MyViewHolder_ViewBinding<T extends ArticleLocAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleLocAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_article_loc_name, "field 'tv'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.item_article_loc_update, "field 'tv_update'", TextView.class);
    target.iv_gou = Utils.findRequiredViewAsType(source, R.id.img_item_article_loc_gou, "field 'iv_gou'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.item_article_loc_ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.tv_update = null;
    target.iv_gou = null;
    target.ll = null;

    this.target = null;
  }
}
