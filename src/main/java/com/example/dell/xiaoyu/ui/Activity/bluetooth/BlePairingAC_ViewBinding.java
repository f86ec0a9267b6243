/*
 * Binds the views of BlePairingAC to its fields and routes clicks on its back, next and reconnect
 * buttons to target.onViewClicked. The constructor looks up each required view in the source
 * hierarchy and assigns it to the matching activity field. For each of the three buttons it also
 * keeps the view and installs a debouncing listener. unbind reverses all of this once: it nulls
 * the fields, detaches the listeners and drops the target, and a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Holds the target until unbind so its fields can be cleared; the type parameter lets a subclass
 * of BlePairingAC use the same binding.
 */
public class BlePairingAC_ViewBinding<T extends BlePairingAC> implements Unbinder {
  protected T target;

  /**
   * Back button view, kept so unbind can remove the click listener installed on it.
   */
  private View view2131230943;

  private View view2131230984;

  private View view2131230985;

  @UiThread
  public BlePairingAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ble_pairing_back, "field 'blePairingBack' and method 'onViewClicked'");
    target.blePairingBack = Utils.castView(view, R.id.ble_pairing_back, "field 'blePairingBack'", ImageButton.class);
    view2131230943 = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset has run, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBlePairingDevice = Utils.findRequiredViewAsType(source, R.id.iv_ble_pairing_device, "field 'ivBlePairingDevice'", ImageView.class);
    target.tvBlePairingState = Utils.findRequiredViewAsType(source, R.id.tv_ble_pairing_state, "field 'tvBlePairingState'", TextView.class);
    target.llBlePairingFailure = Utils.findRequiredViewAsType(source, R.id.ll_ble_pairing_failure, "field 'llBlePairingFailure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ble_pairing_next, "field 'btnBlePairingNext' and method 'onViewClicked'");
    target.btnBlePairingNext = Utils.castView(view, R.id.btn_ble_pairing_next, "field 'btnBlePairingNext'", Button.class);
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.tvBlePairingId = Utils.findRequiredViewAsType(source, R.id.tv_ble_pairing_id, "field 'tvBlePairingId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ble_pairing_recon, "field 'btnBlePairingRecon' and method 'onViewClicked'");
    target.btnBlePairingRecon = Utils.castView(view, R.id.btn_ble_pairing_recon, "field 'btnBlePairingRecon'", Button.class);
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBlePairingPhone = Utils.findRequiredViewAsType(source, R.id.iv_ble_pairing_phone, "field 'ivBlePairingPhone'", ImageView.class);
    target.tvBlePairingType = Utils.findRequiredViewAsType(source, R.id.tv_ble_pairing_device_type, "field 'tvBlePairingType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blePairingBack = null;
    target.ivBlePairingDevice = null;
    target.tvBlePairingState = null;
    target.llBlePairingFailure = null;
    target.btnBlePairingNext = null;
    target.ivShow = null;
    target.tvBlePairingId = null;
    target.btnBlePairingRecon = null;
    target.ivBlePairingPhone = null;
    target.tvBlePairingType = null;

    // Listeners capture target, so they are detached here to keep these views from holding the
    // activity after unbind.
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;

    this.target = null;
  }
}
