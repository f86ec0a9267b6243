/*
 * Wires a SetRouterAC's views to its fields when constructed and removes that wiring in unbind.
 * The constructor looks up each required view in the source tree, casts it and stores it on the
 * target. For the eye icon and the Wi-Fi button it also installs a debouncing click listener that
 * forwards to SetRouter. unbind may run only once, after which the target holds none of these
 * views.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class SetRouterAC_ViewBinding<T extends SetRouterAC> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the eye icon.
   */
  private View view2131231616;

  private View view2131231044;

  @UiThread
  public SetRouterAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the layout lacks this view, so a
    // missing id fails at binding rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'SetRouter'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    view2131231616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRouter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi, "field 'btn_wifi' and method 'SetRouter'");
    target.btn_wifi = Utils.castView(view, R.id.btn_wifi, "field 'btn_wifi'", Button.class);
    view2131231044 = view;
    // Both clickable views share one handler, which receives the clicked view and can tell them
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRouter(p0);
      }
    });
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.ed_wifi_pws = Utils.findRequiredViewAsType(source, R.id.ed_wifi_pws, "field 'ed_wifi_pws'", EditText.class);
    target.ed_add_lock = Utils.findRequiredViewAsType(source, R.id.ed_add_lock, "field 'ed_add_lock'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", AutoCompleteTextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ly_gowifi, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEye = null;
    target.btn_wifi = null;
    target.tv_wifi_name = null;
    target.ed_wifi_pws = null;
    target.ed_add_lock = null;
    target.search = null;
    target.linearLayout = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the unbound activity.
    view2131231616.setOnClickListener(null);
    view2131231616 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;

    this.target = null;
  }
}
