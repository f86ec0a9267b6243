/*
 * Wires ScenceSearchAC to its layout. The constructor resolves each annotated view by id, casts it
 * to the declared type and assigns it to the activity's field. Only the back button and the search
 * row get click handling: both forward to onViewClicked through debouncing listeners, and both are
 * kept here so unbind can detach them. unbind clears every bound field, drops the stored views and
 * throws if called a second time.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceSearchAC_ViewBinding<T extends ScenceSearchAC> implements Unbinder {
  protected T target;

  private View view2131232339;

  private View view2131232342;

  @UiThread
  public ScenceSearchAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field and method it serves; this text is reported if the id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.scence_search_back, "field 'scenceSearchBack' and method 'onViewClicked'");
    target.scenceSearchBack = Utils.castView(view, R.id.scence_search_back, "field 'scenceSearchBack'", ImageButton.class);
    view2131232339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search view, tag, list and no-result panel get no listener here; ScenceSearchAC installs
    // the SearchView's own listeners in Search.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.scence_search_searchView, "field 'searchView'", SearchView.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.scence_search_tag, "field 'searchTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scence_search_search, "field 'scenceSearchSearch' and method 'onViewClicked'");
    target.scenceSearchSearch = Utils.castView(view, R.id.scence_search_search, "field 'scenceSearchSearch'", RelativeLayout.class);
    view2131232342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scence_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scenceSearchNoResultTv = Utils.findRequiredViewAsType(source, R.id.scence_search_no_result_tv, "field 'scenceSearchNoResultTv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target is the marker left by a previous unbind, so a repeated call fails here
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceSearchBack = null;
    target.searchView = null;
    target.searchTag = null;
    target.scenceSearchSearch = null;
    target.recyclerView = null;
    target.scenceSearchNoResultTv = null;

    // After the listeners are detached, the two views no longer hold callbacks that reach the
    // activity.
    view2131232339.setOnClickListener(null);
    view2131232339 = null;
    view2131232342.setOnClickListener(null);
    view2131232342 = null;

    this.target = null;
  }
}
