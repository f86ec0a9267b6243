/*
 * Connects the views of the ScenceCreateAC layout to that activity's fields and sends clicks on
 * eight of them to its single onViewClicked method. The constructor looks up each view by resource
 * id under source, casts it to the field's type and stores it on target. Clickable views are also
 * kept in private fields here so their listeners can be removed later. unbind reverses all of
 * this: it nulls every bound field, detaches the eight listeners and drops target, and it works
 * once per binding, since a second call finds target null and throws.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * T is bounded by ScenceCreateAC, so every field written below and onViewClicked must exist on
 * that class and be reachable from this package.
 */
public class ScenceCreateAC_ViewBinding<T extends ScenceCreateAC> implements Unbinder {
  protected T target;

  /**
   * Each of these holds the same view object that was stored on target, kept here so unbind can
   * clear its click listener after target's fields have been nulled.
   */
  private View scenceCjBackClickView;

  private View rlScenceClickView;

  private View rlScenceEnterpriseClickView;

  private View btnScencePostClickView;

  private View tvVerifyClickView;

  private View llEnterpriseTypeClickView;

  private View llEnterpriseNumClickView;

  private View btnEnterprisePostClickView;

  @UiThread
  public ScenceCreateAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For a clickable view the lookup happens once, castView stores it into the field and the
    // listener is then set on it, so the field and the listener always refer to the same object.
    view = Utils.findRequiredView(source, R.id.scence_cj_back, "field 'scenceCjBack' and method 'onViewClicked'");
    target.scenceCjBack = Utils.castView(view, R.id.scence_cj_back, "field 'scenceCjBack'", ImageButton.class);
    scenceCjBackClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, so a fast double tap on btnScencePost reaches onViewClicked only once; the
    // activity tells the eight views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which finds and casts in one step.
    target.tvScence = Utils.findRequiredViewAsType(source, R.id.tv_scence, "field 'tvScence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scence, "field 'rlScence' and method 'onViewClicked'");
    target.rlScence = Utils.castView(view, R.id.rl_scence, "field 'rlScence'", RelativeLayout.class);
    rlScenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScenceEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_scence_enterprise, "field 'tvScenceEnterprise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scence_enterprise, "field 'rlScenceEnterprise' and method 'onViewClicked'");
    target.rlScenceEnterprise = Utils.castView(view, R.id.rl_scence_enterprise, "field 'rlScenceEnterprise'", RelativeLayout.class);
    rlScenceEnterpriseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edScenceName = Utils.findRequiredViewAsType(source, R.id.ed_scence_name, "field 'edScenceName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_scence_post, "field 'btnScencePost' and method 'onViewClicked'");
    target.btnScencePost = Utils.castView(view, R.id.btn_scence_post, "field 'btnScencePost'", Button.class);
    btnScencePostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInputScence = Utils.findRequiredViewAsType(source, R.id.ll_input_scence, "field 'llInputScence'", LinearLayout.class);
    target.edEnterpriseName = Utils.findRequiredViewAsType(source, R.id.ed_enterprise_name, "field 'edEnterpriseName'", EditText.class);
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", EditText.class);
    // edUserMobile is looked up as a TextView, not an EditText, so the field on ScenceCreateAC
    // must have a type that a TextView can be assigned to.
    target.edUserMobile = Utils.findRequiredViewAsType(source, R.id.ed_user_mobile, "field 'edUserMobile'", TextView.class);
    target.edVerify = Utils.findRequiredViewAsType(source, R.id.ed_verify, "field 'edVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    tvVerifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enterprise_type, "field 'llEnterpriseType' and method 'onViewClicked'");
    target.llEnterpriseType = Utils.castView(view, R.id.ll_enterprise_type, "field 'llEnterpriseType'", LinearLayout.class);
    llEnterpriseTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enterprise_num, "field 'llEnterpriseNum' and method 'onViewClicked'");
    target.llEnterpriseNum = Utils.castView(view, R.id.ll_enterprise_num, "field 'llEnterpriseNum'", LinearLayout.class);
    llEnterpriseNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enterprise_post, "field 'btnEnterprisePost' and method 'onViewClicked'");
    target.btnEnterprisePost = Utils.castView(view, R.id.btn_enterprise_post, "field 'btnEnterprisePost'", Button.class);
    btnEnterprisePostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInputEnterpriseScence = Utils.findRequiredViewAsType(source, R.id.ll_input_enterprise_scence, "field 'llInputEnterpriseScence'", LinearLayout.class);
    target.tvEnterpriseType = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_type, "field 'tvEnterpriseType'", TextView.class);
    target.tvEnterpriseNum = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_num, "field 'tvEnterpriseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after an earlier unbind, so a second call
    // fails here instead of reaching the already-null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceCjBack = null;
    target.tvScence = null;
    target.rlScence = null;
    target.tvScenceEnterprise = null;
    target.rlScenceEnterprise = null;
    target.edScenceName = null;
    target.btnScencePost = null;
    target.llInputScence = null;
    target.edEnterpriseName = null;
    target.edUserName = null;
    target.edUserMobile = null;
    target.edVerify = null;
    target.tvVerify = null;
    target.llEnterpriseType = null;
    target.llEnterpriseNum = null;
    target.btnEnterprisePost = null;
    target.llInputEnterpriseScence = null;
    target.tvEnterpriseType = null;
    target.tvEnterpriseNum = null;

    // Listeners are removed before the views are dropped, because each anonymous listener captures
    // target and would otherwise keep the activity reachable through any view that outlives it.
    scenceCjBackClickView.setOnClickListener(null);
    scenceCjBackClickView = null;
    rlScenceClickView.setOnClickListener(null);
    rlScenceClickView = null;
    rlScenceEnterpriseClickView.setOnClickListener(null);
    rlScenceEnterpriseClickView = null;
    btnScencePostClickView.setOnClickListener(null);
    btnScencePostClickView = null;
    tvVerifyClickView.setOnClickListener(null);
    tvVerifyClickView = null;
    llEnterpriseTypeClickView.setOnClickListener(null);
    llEnterpriseTypeClickView = null;
    llEnterpriseNumClickView.setOnClickListener(null);
    llEnterpriseNumClickView = null;
    btnEnterprisePostClickView.setOnClickListener(null);
    btnEnterprisePostClickView = null;

    // Cleared last, so the check at the top of unbind sees this binding as finished only once
    // every step above has run.
    this.target = null;
  }
}
