/*
 * Binds the views of a LockSettingAC screen with ButterKnife. The constructor finds each required
 * view under source and stores it on the target. Six of the views, including the back button, the
 * post button and two tag views, get a debouncing listener that forwards the click to
 * target.onViewClicked. The binding keeps those six views in its own fields so that unbind can
 * detach the listeners. unbind nulls the target's fields and may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.FlowTagLayout;

/**
 * Ties one LockSettingAC instance to its layout. The bound fields and onViewClicked must be
 * reachable from this package for the assignments and calls to compile.
 */
public class LockSettingAC_ViewBinding<T extends LockSettingAC> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * The private view fields each keep one view that carries a listener, for use by unbind only.
   */
  private View view2131231279;

  private View view2131231291;

  private View view2131231314;

  private View view2131231297;

  private View view2131231555;

  private View view2131231554;

  /**
   * A missing view or a type mismatch makes ButterKnife throw partway through. Fields assigned
   * before that point stay set.
   */
  @UiThread
  public LockSettingAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text names the field and method that need this view; ButterKnife puts it in the
    // exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.lock_setting_back, "field 'lockSettingBack' and method 'onViewClicked'");
    target.lockSettingBack = Utils.castView(view, R.id.lock_setting_back, "field 'lockSettingBack'", ImageButton.class);
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked, which has to tell which view was clicked
        // from p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_setting_device_name, "field 'lockSettingDeviceName' and method 'onViewClicked'");
    target.lockSettingDeviceName = Utils.castView(view, R.id.lock_setting_device_name, "field 'lockSettingDeviceName'", TextView.class);
    view2131231291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up and cast in one step. It has no listener, so the binding keeps no copy of it.
    target.tagGridView = Utils.findRequiredViewAsType(source, R.id.tag_gridView, "field 'tagGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_lock_setting_post, "field 'btnLockSettingPost' and method 'onViewClicked'");
    target.btnLockSettingPost = Utils.castView(view, R.id.btn_lock_setting_post, "field 'btnLockSettingPost'", Button.class);
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The element must be this project's FlowTagLayout class, or a subclass of it, or the cast
    // check throws.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.lock_setting_flow_layout, "field 'flowLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.lock_setting_name, "field 'lockSettingName' and method 'onViewClicked'");
    target.lockSettingName = Utils.castView(view, R.id.lock_setting_name, "field 'lockSettingName'", TextView.class);
    view2131231297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.lock_setting_scroll, "field 'scrollView'", ScrollView.class);
    target.lockPic = Utils.findRequiredViewAsType(source, R.id.lock_setting_lock_pic, "field 'lockPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lock_setting_tag1, "field 'lockSettingTag1' and method 'onViewClicked'");
    target.lockSettingTag1 = Utils.castView(view, R.id.lock_setting_tag1, "field 'lockSettingTag1'", TextView.class);
    view2131231555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_setting_tag2, "field 'lockSettingTag2' and method 'onViewClicked'");
    target.lockSettingTag2 = Utils.castView(view, R.id.lock_setting_tag2, "field 'lockSettingTag2'", TextView.class);
    view2131231554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View with no type check.
    target.lockSettingView = Utils.findRequiredView(source, R.id.lock_setting_view, "field 'lockSettingView'");
    target.lockSettingLl = Utils.findRequiredViewAsType(source, R.id.lock_setting_ll, "field 'lockSettingLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call ends here with an exception, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lockSettingBack = null;
    target.lockSettingDeviceName = null;
    target.tagGridView = null;
    target.btnLockSettingPost = null;
    target.flowLayout = null;
    target.lockSettingName = null;
    target.scrollView = null;
    target.lockPic = null;
    target.lockSettingTag1 = null;
    target.lockSettingTag2 = null;
    target.lockSettingView = null;
    target.lockSettingLl = null;

    // Removing the listeners releases the target, which each listener captured, and then the
    // binding drops its own reference to each view.
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131231291.setOnClickListener(null);
    view2131231291 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
    view2131231555.setOnClickListener(null);
    view2131231555 = null;
    view2131231554.setOnClickListener(null);
    view2131231554 = null;

    // Cleared last; the entry check reads this to detect a repeated unbind.
    this.target = null;
  }
}
