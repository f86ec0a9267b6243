/*
 * Connects a LockDetailsAC to its widgets in a source view: ten buttons, several layouts, text
 * views and image views. Every button's clicks go to the target's onViewClicked, and clicks on the
 * re_lock_name layout go to LockSet. Each clickable view is also kept in a private field, so
 * unbind can remove its listener after the target's fields are set to null. The constructor must
 * run first and unbind may run only once; afterwards every bound field on the target is null.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class LockDetailsAC_ViewBinding<T extends LockDetailsAC> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The eleven fields from here down hold the ten buttons and the re_lock_name layout. Their names
   * don't follow button order: btn10's view is kept in view2131230962, declared here after btn9's.
   * Keep each field paired with the view that unbind clears.
   */
  private View view2131230961;

  private View view2131230963;

  private View view2131230964;

  private View view2131230965;

  private View view2131230966;

  private View view2131230967;

  private View view2131230968;

  private View view2131230969;

  private View view2131230970;

  private View view2131230962;

  private View view2131232168;

  /**
   * The bindings run in source order. A missing or wrongly typed view throws partway through, so
   * fields and listeners set before that point stay in place.
   */
  @UiThread
  public LockDetailsAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All ten buttons share onViewClicked, which gets the clicked view and must tell the buttons
    // apart by that argument. The debouncing listener drops a click that comes in while an earlier
    // one is still waiting to be handled.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onViewClicked'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onViewClicked'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", Button.class);
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onViewClicked'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", Button.class);
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onViewClicked'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", Button.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onViewClicked'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", Button.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onViewClicked'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", Button.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn10, "field 'btn10' and method 'onViewClicked'");
    target.btn10 = Utils.castView(view, R.id.btn10, "field 'btn10'", Button.class);
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // reLockElectricityView is bound as a plain View with no type check, unlike the typed lookups
    // around it.
    target.reLockElectricity = Utils.findRequiredViewAsType(source, R.id.re_lock_electricity, "field 'reLockElectricity'", RelativeLayout.class);
    target.reLockElectricityView = Utils.findRequiredView(source, R.id.re_lock_electricity_view, "field 'reLockElectricityView'");
    target.reLockTime = Utils.findRequiredViewAsType(source, R.id.re_lock_time, "field 'reLockTime'", RelativeLayout.class);
    // This layout is both a bound field and a click target, so it gets a stored view and a
    // listener that calls LockSet instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.re_lock_name, "field 're_lock_name' and method 'LockSet'");
    target.re_lock_name = Utils.castView(view, R.id.re_lock_name, "field 're_lock_name'", RelativeLayout.class);
    view2131232168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.LockSet(clicked);
      }
    });
    target.tv_lock_name = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'tv_lock_name'", TextView.class);
    // The type check here is against ImageView, so the layout must supply an ImageView for this id
    // whatever its tv_ prefix suggests.
    target.tv_lock_electricity = Utils.findRequiredViewAsType(source, R.id.tv_lock_electricity, "field 'tv_lock_electricity'", ImageView.class);
    target.tv_lock_time = Utils.findRequiredViewAsType(source, R.id.tv_lock_time, "field 'tv_lock_time'", TextView.class);
    target.tv_lock_type = Utils.findRequiredViewAsType(source, R.id.tv_lock_type, "field 'tv_lock_type'", TextView.class);
    target.tv_lock_number = Utils.findRequiredViewAsType(source, R.id.tv_lock_number, "field 'tv_lock_number'", TextView.class);
    target.tv_ingerprint_number = Utils.findRequiredViewAsType(source, R.id.tv_ingerprint_number, "field 'tv_ingerprint_number'", TextView.class);
    target.tv_ingerprint_number_max = Utils.findRequiredViewAsType(source, R.id.tv_ingerprint_number_max, "field 'tv_ingerprint_number_max'", TextView.class);
    target.tv_lock_version = Utils.findRequiredViewAsType(source, R.id.tv_lock_version, "field 'tv_lock_version'", TextView.class);
    target.re_firmware_version = Utils.findRequiredViewAsType(source, R.id.re_firmware_version, "field 're_firmware_version'", RelativeLayout.class);
    // findRequiredViewAsType throws if the view is missing or is not of the given class, so each
    // of these widgets must exist in the layout.
    target.new_update = Utils.findRequiredViewAsType(source, R.id.new_update, "field 'new_update'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading the field into a local lets the guard throw on a second call before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code in the target that reads these fields gets null, so it must not touch
    // them once unbind has run.
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.btn10 = null;
    target.reLockElectricity = null;
    target.reLockElectricityView = null;
    target.reLockTime = null;
    target.re_lock_name = null;
    target.tv_lock_name = null;
    target.tv_lock_electricity = null;
    target.tv_lock_time = null;
    target.tv_lock_type = null;
    target.tv_lock_number = null;
    target.tv_ingerprint_number = null;
    target.tv_ingerprint_number_max = null;
    target.tv_lock_version = null;
    target.re_firmware_version = null;
    target.new_update = null;
    target.back = null;

    // Listeners are removed through the stored views because the target's fields were set to null
    // above.
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    // This stored view is btn10's, even though its name breaks the sequence of the others.
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131232168.setOnClickListener(null);
    view2131232168 = null;

    // Cleared last so a later unbind call fails the guard instead of dereferencing the stored
    // views, which are now null.
    this.target = null;
  }
}
