/*
 * Binds the views of a LockSetAC screen with ButterKnife. The constructor finds each required view
 * under the inflated source view and stores it in a field of the target. Each clickable row or
 * button gets a debouncing listener that forwards the click to target.LockSet. The views that
 * carry listeners are also kept in private fields of this binding, so that unbind can detach their
 * listeners later. Binding has to happen once the layout is inflated, on the UI thread; unbind may
 * run only once, and it leaves the target's view fields null.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Links one LockSetAC instance to the views of its layout for the life of that instance. Because
 * of the type parameter, a subclass of LockSetAC can be bound with the same code.
 */
public class LockSetAC_ViewBinding<T extends LockSetAC> implements Unbinder {
  /**
   * Holds the bound object until unbind. unbind sets it to null and checks it on entry, so a
   * second unbind fails instead of running twice.
   */
  protected T target;

  /**
   * The view fields from here on each hold one view that got a click listener in the constructor.
   * They exist only so that unbind can reach those views again and pass null to
   * setOnClickListener.
   */
  private View view2131231577;

  private View view2131231575;

  private View view2131231578;

  private View view2131231568;

  private View view2131231585;

  private View view2131231573;

  private View view2131231546;

  private View view2131231591;

  private View view2131231593;

  private View view2131231592;

  private View view2131231581;

  private View view2131231579;

  private View view2131231584;

  private View view2131231561;

  private View view2131231542;

  private View view2131231563;

  private View view2131231552;

  private View view2131231574;

  /**
   * Runs every lookup in one pass. When a required view is missing or has the wrong type,
   * ButterKnife throws and binding stops at that point, so the target ends up with only some
   * fields set.
   */
  @UiThread
  public LockSetAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no such view. The text passed here names the field
    // and method that need the view, so the error points back to them.
    view = Utils.findRequiredView(source, R.id.re_room, "field 'reRoom' and method 'LockSet'");
    // castView checks the view against the given class and throws on a mismatch. The layout
    // element must therefore really be a RelativeLayout.
    target.reRoom = Utils.castView(view, R.id.re_room, "field 'reRoom'", RelativeLayout.class);
    view2131231577 = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier debounced
    // click has finished being handled. Fast double taps do not reach LockSet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same LockSet method. LockSet gets the
        // clicked view as p0 and has to tell the rows apart by that view, for example by its id.
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_op, "field 'reOp' and method 'LockSet'");
    target.reOp = Utils.castView(view, R.id.re_op, "field 'reOp'", RelativeLayout.class);
    view2131231575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_more, "field 'reMore' and method 'LockSet'");
    target.reMore = Utils.castView(view, R.id.re_more, "field 'reMore'", RelativeLayout.class);
    view2131231578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_feed_back, "field 'reFeedBack' and method 'LockSet'");
    target.reFeedBack = Utils.castView(view, R.id.re_feed_back, "field 'reFeedBack'", RelativeLayout.class);
    view2131231568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_not_lock, "field 'reNotLock' and method 'LockSet'");
    target.reNotLock = Utils.castView(view, R.id.re_not_lock, "field 'reNotLock'", RelativeLayout.class);
    view2131231585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. This view takes no
    // listener, so no private field keeps it.
    target.tvNotLock = Utils.findRequiredViewAsType(source, R.id.tv_not_lock, "field 'tvNotLock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_lock_name, "field 're_lock_name' and method 'LockSet'");
    target.re_lock_name = Utils.castView(view, R.id.re_lock_name, "field 're_lock_name'", RelativeLayout.class);
    view2131231573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    target.tv_lock_name = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'tv_lock_name'", TextView.class);
    target.tv_loc_name = Utils.findRequiredViewAsType(source, R.id.tv_loc_name, "field 'tv_loc_name'", TextView.class);
    target.tv_lock_off_on = Utils.findRequiredViewAsType(source, R.id.tv_lock_off_on, "field 'tv_lock_off_on'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_economy, "field 're_economy' and method 'LockSet'");
    target.re_economy = Utils.castView(view, R.id.re_economy, "field 're_economy'", RelativeLayout.class);
    view2131231546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    target.sw_economy = Utils.findRequiredViewAsType(source, R.id.sw_economy, "field 'sw_economy'", Switch.class);
    target.sw_lock_default = Utils.findRequiredViewAsType(source, R.id.sw_lock_default, "field 'sw_lock_default'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_lock_to, "field 'tv_lock_to' and method 'LockSet'");
    // The target field is filled with a RelativeLayout, not a text view. The element in the layout
    // must match that class, or castView throws.
    target.tv_lock_to = Utils.castView(view, R.id.tv_lock_to, "field 'tv_lock_to'", RelativeLayout.class);
    view2131231591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_lock, "field 'tv_delete_lock' and method 'LockSet'");
    // This one is cast to TextView, so the layout element must be a TextView or a subclass of it.
    target.tv_delete_lock = Utils.castView(view, R.id.tv_delete_lock, "field 'tv_delete_lock'", TextView.class);
    view2131231593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    // With no type argument, the lookup returns a plain View, so any widget class is accepted for
    // this id.
    target.re_lock_more_view = Utils.findRequiredView(source, R.id.re_lock_more_view, "field 're_lock_more_view'");
    target.re_lock_more = Utils.findRequiredViewAsType(source, R.id.re_lock_more, "field 're_lock_more'", RelativeLayout.class);
    // Switches bound here have no click listener. Any reaction to their state lives in LockSetAC,
    // not in this binding.
    target.sw_lock_more = Utils.findRequiredViewAsType(source, R.id.sw_lock_more, "field 'sw_lock_more'", Switch.class);
    target.sw_lock_auto_close = Utils.findRequiredViewAsType(source, R.id.sw_lock_auto_close, "field 'sw_lock_auto_close'", Switch.class);
    target.auto_close_view = Utils.findRequiredView(source, R.id.re_lock_auto_close_view, "field 'auto_close_view'");
    target.re_lock_auto_close = Utils.findRequiredViewAsType(source, R.id.re_lock_auto_close, "field 're_lock_auto_close'", RelativeLayout.class);
    target.sw_network = Utils.findRequiredViewAsType(source, R.id.sw_network, "field 'sw_network'", Switch.class);
    view = Utils.findRequiredView(source, R.id.re_dormancy, "field 're_dormancy' and method 'LockSet'");
    target.re_dormancy = Utils.castView(view, R.id.re_dormancy, "field 're_dormancy'", RelativeLayout.class);
    view2131231592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    target.tv_dormancy = Utils.findRequiredViewAsType(source, R.id.tv_dormancy, "field 'tv_dormancy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_wake_up, "field 're_wake_up' and method 'LockSet'");
    target.re_wake_up = Utils.castView(view, R.id.re_wake_up, "field 're_wake_up'", RelativeLayout.class);
    view2131231581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    target.tv_wake_up = Utils.findRequiredViewAsType(source, R.id.tv_wake_up, "field 'tv_wake_up'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_found_lock, "field 'tv_found_lock' and method 'LockSet'");
    target.tv_found_lock = Utils.castView(view, R.id.tv_found_lock, "field 'tv_found_lock'", RelativeLayout.class);
    view2131231579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_lock_detail, "field 're_lock_detail' and method 'LockSet'");
    target.re_lock_detail = Utils.castView(view, R.id.re_lock_detail, "field 're_lock_detail'", RelativeLayout.class);
    view2131231584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_volume, "field 're_volume' and method 'LockSet'");
    target.re_volume = Utils.castView(view, R.id.re_volume, "field 're_volume'", RelativeLayout.class);
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    // This is stored as a plain View with no type check, in the same way as re_lock_more_view and
    // auto_close_view.
    target.view_volume = Utils.findRequiredView(source, R.id.view_volume, "field 'view_volume'");
    target.tv_lock_version = Utils.findRequiredViewAsType(source, R.id.tv_lock_version, "field 'tv_lock_version'", TextView.class);
    target.re_firmware_version = Utils.findRequiredViewAsType(source, R.id.re_firmware_version, "field 're_firmware_version'", RelativeLayout.class);
    target.new_update = Utils.findRequiredViewAsType(source, R.id.new_update, "field 'new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_gesture, "field 're_gesture' and method 'LockSet'");
    target.re_gesture = Utils.castView(view, R.id.re_gesture, "field 're_gesture'", RelativeLayout.class);
    view2131231542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_download, "field 're_download' and method 'LockSet'");
    target.re_download = Utils.castView(view, R.id.re_download, "field 're_download'", RelativeLayout.class);
    view2131231563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    // This binding has a method but no field, so the target gets no reference to the toolbar
    // button. Only the private field below keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.lock_set_toolbar_btn, "method 'LockSet'");
    view2131231552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
    // Same as the toolbar button: the offset row only forwards clicks to LockSet and is not
    // exposed on the target.
    view = Utils.findRequiredView(source, R.id.re_lock_offset, "method 'LockSet'");
    view2131231574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockSet(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is null after the first call, calling unbind a second time ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set on the target, so the views stop being reachable
    // through it once the screen is gone.
    target.reRoom = null;
    target.reOp = null;
    target.reMore = null;
    target.reFeedBack = null;
    target.reNotLock = null;
    target.tvNotLock = null;
    target.re_lock_name = null;
    target.tv_lock_name = null;
    target.tv_loc_name = null;
    target.tv_lock_off_on = null;
    target.re_economy = null;
    target.sw_economy = null;
    target.sw_lock_default = null;
    target.tv_lock_to = null;
    target.tv_delete_lock = null;
    target.re_lock_more_view = null;
    target.re_lock_more = null;
    target.sw_lock_more = null;
    target.sw_lock_auto_close = null;
    target.auto_close_view = null;
    target.re_lock_auto_close = null;
    target.sw_network = null;
    target.re_dormancy = null;
    target.tv_dormancy = null;
    target.re_wake_up = null;
    target.tv_wake_up = null;
    target.tv_found_lock = null;
    target.re_lock_detail = null;
    target.re_volume = null;
    target.view_volume = null;
    target.tv_lock_version = null;
    target.re_firmware_version = null;
    target.new_update = null;
    target.re_gesture = null;
    target.re_download = null;

    // Each listener captures the final target parameter. Passing null to setOnClickListener cuts
    // that link from the view back to the target, and then the binding drops its own reference to
    // the view.
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131231575.setOnClickListener(null);
    view2131231575 = null;
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
    view2131231568.setOnClickListener(null);
    view2131231568 = null;
    view2131231585.setOnClickListener(null);
    view2131231585 = null;
    view2131231573.setOnClickListener(null);
    view2131231573 = null;
    view2131231546.setOnClickListener(null);
    view2131231546 = null;
    view2131231591.setOnClickListener(null);
    view2131231591 = null;
    view2131231593.setOnClickListener(null);
    view2131231593 = null;
    view2131231592.setOnClickListener(null);
    view2131231592 = null;
    view2131231581.setOnClickListener(null);
    view2131231581 = null;
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
    view2131231584.setOnClickListener(null);
    view2131231584 = null;
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
    view2131231563.setOnClickListener(null);
    view2131231563 = null;
    view2131231552.setOnClickListener(null);
    view2131231552 = null;
    view2131231574.setOnClickListener(null);
    view2131231574 = null;

    // Cleared last; this is the mark that the entry check reads.
    this.target = null;
  }
}
