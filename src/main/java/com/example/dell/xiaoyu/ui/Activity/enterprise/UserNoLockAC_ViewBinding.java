/*
 * Binds UserNoLockAC's views by id from the source view and routes img_back and tv_ok taps to
 * target.lick. The constructor sets every bound field and keeps the two clickable views. unbind
 * nulls the fields, removes both listeners and clears target, so it works once; a second call
 * throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class UserNoLockAC_ViewBinding<T extends UserNoLockAC> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach img_back's listener after the field on the target is cleared.
   */
  private View view2131231418;

  /**
   * Kept for the same reason for tv_ok.
   */
  private View view2131232792;

  @UiThread
  public UserNoLockAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, naming this field and method in the message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'lick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    view2131231418 = view;
    // The debouncing listener collapses rapid repeat taps, so finish or the OK result runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'lick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view2131232792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    // recyclerView must exist as a RecyclerView; the activity sets its adapter only after the
    // server answers.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.user_num, "field 'userNum'", TextView.class);
    target.userAll = Utils.findRequiredViewAsType(source, R.id.user_all, "field 'userAll'", CheckBox.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TextView.class);
    target.lockNullFa = Utils.findRequiredViewAsType(source, R.id.lock_null_fa, "field 'lockNullFa'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled below, so calling unbind again reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_back = null;
    target.tv_ok = null;
    target.recyclerView = null;
    target.userNum = null;
    target.userAll = null;
    target.titlebar = null;
    target.lockNullFa = null;

    // Listeners are cleared before the references are released, so no tap can reach lick after
    // unbinding.
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232792.setOnClickListener(null);
    view2131232792 = null;

    this.target = null;
  }
}
