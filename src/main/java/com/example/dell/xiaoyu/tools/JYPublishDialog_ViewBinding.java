/*
 * Fills JYPublishDialog's seventeen annotated view fields from a source view and clears them
 * again, serving as the Unbinder that ButterKnife.bind returns. The constructor looks each field
 * up by ID and type, failing at once if one is missing. unbind nulls the same fields and its own
 * target, so a second unbind throws.
 */
package com.example.dell.xiaoyu.tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * The type parameter lets subclasses of the dialog reuse these bindings.
 */
public class JYPublishDialog_ViewBinding<T extends JYPublishDialog> implements Unbinder {
  protected T target;

  @UiThread
  public JYPublishDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by ID in source and casts it. On a missing ID or wrong type it
    // throws, naming the quoted field description.
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.xinqi = Utils.findRequiredViewAsType(source, R.id.xinqi, "field 'xinqi'", TextView.class);
    target.riqi = Utils.findRequiredViewAsType(source, R.id.riqi, "field 'riqi'", TextView.class);
    target.mPublishStockContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_publish_sotck_container, "field 'mPublishStockContainer'", LinearLayout.class);
    target.mPublishStockText = Utils.findRequiredViewAsType(source, R.id.tv_main_publish_stock_text, "field 'mPublishStockText'", TextView.class);
    target.mPublishStockImg = Utils.findRequiredViewAsType(source, R.id.iv_main_publish_stock_img, "field 'mPublishStockImg'", ImageView.class);
    target.mPublishDemandContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_publish_demand_container, "field 'mPublishDemandContainer'", LinearLayout.class);
    target.mPublishDemandText = Utils.findRequiredViewAsType(source, R.id.tv_main_publish_demand_text, "field 'mPublishDemandText'", TextView.class);
    target.mPublishDemandImg = Utils.findRequiredViewAsType(source, R.id.iv_main_publish_demand_img, "field 'mPublishDemandImg'", ImageView.class);
    target.ly_create_enterprise = Utils.findRequiredViewAsType(source, R.id.ly_create_enterprise, "field 'ly_create_enterprise'", LinearLayout.class);
    target.tv_create_enterprise = Utils.findRequiredViewAsType(source, R.id.tv_create_enterprise, "field 'tv_create_enterprise'", TextView.class);
    target.img_create_enterprise = Utils.findRequiredViewAsType(source, R.id.img_create_enterprise, "field 'img_create_enterprise'", ImageView.class);
    target.ly_add_enterprise = Utils.findRequiredViewAsType(source, R.id.ly_add_enterprise, "field 'ly_add_enterprise'", LinearLayout.class);
    target.tv_add_enterprise = Utils.findRequiredViewAsType(source, R.id.tv_add_enterprise, "field 'tv_add_enterprise'", TextView.class);
    target.img_add_enterprise = Utils.findRequiredViewAsType(source, R.id.img_add_enterprise, "field 'img_add_enterprise'", ImageView.class);
    target.mPublishCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_main_publish_close, "field 'mPublishCloseIv'", ImageView.class);
    target.mMainPublishContainer = Utils.findRequiredViewAsType(source, R.id.rl_main_publish, "field 'mMainPublishContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.day = null;
    target.xinqi = null;
    target.riqi = null;
    target.mPublishStockContainer = null;
    target.mPublishStockText = null;
    target.mPublishStockImg = null;
    target.mPublishDemandContainer = null;
    target.mPublishDemandText = null;
    target.mPublishDemandImg = null;
    target.ly_create_enterprise = null;
    target.tv_create_enterprise = null;
    target.img_create_enterprise = null;
    target.ly_add_enterprise = null;
    target.tv_add_enterprise = null;
    target.img_add_enterprise = null;
    target.mPublishCloseIv = null;
    target.mMainPublishContainer = null;

    // Dropping the target releases the dialog and marks this binding as used up.
    this.target = null;
  }
}
