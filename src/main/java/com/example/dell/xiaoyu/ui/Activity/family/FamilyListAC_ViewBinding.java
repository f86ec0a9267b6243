/*
 * Wires the family list screen's views into its activity. The constructor looks up each required
 * view in the source layout and assigns it to the target's fields. Clicks on the back and menu
 * images both go to the one onViewClicked handler, which has to branch on the view id. The two
 * clickable views are kept in fields so unbind can later detach their listeners; unbind must run
 * once, after the constructor, and a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class FamilyListAC_ViewBinding<T extends FamilyListAC> implements Unbinder {
  protected T target;

  private View view2131231293;

  private View view2131231298;

  @UiThread
  public FamilyListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a layout without this view fails at startup rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.family_back, "field 'familyBack' and method 'onViewClicked'");
    target.familyBack = Utils.castView(view, R.id.family_back, "field 'familyBack'", ImageView.class);
    view2131231293 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_toolbar_menu, "field 'familyToolbarMenu' and method 'onViewClicked'");
    target.familyToolbarMenu = Utils.castView(view, R.id.family_toolbar_menu, "field 'familyToolbarMenu'", ImageView.class);
    view2131231298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.family_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lyNullFa = Utils.findRequiredViewAsType(source, R.id.ly_null_fa, "field 'lyNullFa'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.familyBack = null;
    target.familyToolbarMenu = null;
    target.recyclerView = null;
    target.lyNullFa = null;

    // Listeners are removed from the stored views so the anonymous listeners stop holding the
    // activity.
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231298.setOnClickListener(null);
    view2131231298 = null;

    this.target = null;
  }
}
