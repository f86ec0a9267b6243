/*
 * Connects ScenceManagerAC2 to its layout. The constructor looks up the back button, the list and
 * the join text by id, casts them and stores them in the activity's fields. Clicks on the back
 * button and the join text go to onViewClicked. Those two views are kept in this object so unbind
 * can detach their listeners. unbind may run only once; a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceManagerAC2_ViewBinding<T extends ScenceManagerAC2> implements Unbinder {
  protected T target;

  private View view2131232332;

  private View view2131232333;

  @UiThread
  public ScenceManagerAC2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scence_manager_back, "field 'scenceManagerBack' and method 'onViewClicked'");
    target.scenceManagerBack = Utils.castView(view, R.id.scence_manager_back, "field 'scenceManagerBack'", ImageButton.class);
    view2131232332 = view;
    // The debouncing listener drops rapid repeat taps, then passes the tapped view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_scence, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scence_manager_join, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = Utils.castView(view, R.id.scence_manager_join, "field 'tvJoin'", TextView.class);
    view2131232333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceManagerBack = null;
    target.recyclerView = null;
    target.tvJoin = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131232332.setOnClickListener(null);
    view2131232332 = null;
    view2131232333.setOnClickListener(null);
    view2131232333 = null;

    this.target = null;
  }
}
