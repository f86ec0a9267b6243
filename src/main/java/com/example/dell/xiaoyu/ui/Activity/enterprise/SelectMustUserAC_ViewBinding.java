/*
 * Binds eleven views of the member selection screen to target fields when constructed and clears
 * them in unbind. Six of them, the tag, confirm button, add, back, select-count and search views,
 * also forward clicks to target.onViewClicked, which has to tell them apart by view id; the title,
 * list, selected-tag, search view and search-tag text are fields only. The six clickable views are
 * also held here so unbind can remove their listeners.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Binds the views of SelectMustUserAC; every listed click goes to onViewClicked(View).
 */
public class SelectMustUserAC_ViewBinding<T extends SelectMustUserAC> implements Unbinder {
  protected T target;

  private View imgUserMustBackView;

  private View userMustAddView;

  private View userMustSearchView;

  private View userMustSelectNum2View;

  private View userMustTagView;

  private View btnMustOkView;

  @UiThread
  public SelectMustUserAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userMustTitle = Utils.findRequiredViewAsType(source, R.id.user_must_title, "field 'userMustTitle'", TextView.class);
    // findRequiredView then castView lets one lookup serve both the field and the click listener;
    // a wrong view class in the layout fails in castView with the field named.
    view = Utils.findRequiredView(source, R.id.user_must_tag, "field 'userMustTag' and method 'onViewClicked'");
    target.userMustTag = Utils.castView(view, R.id.user_must_tag, "field 'userMustTag'", TextView.class);
    userMustTagView = view;
    // Every debounced listener ignores a click arriving right after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is located by the recyclerView id but typed as a ListView, so the layout must hold
    // a ListView there.
    target.listView = Utils.findRequiredViewAsType(source, R.id.user_must_recyclerView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_must_ok, "field 'btnMustOk' and method 'onViewClicked'");
    target.btnMustOk = Utils.castView(view, R.id.btn_must_ok, "field 'btnMustOk'", Button.class);
    btnMustOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_must_add, "field 'userMustAdd' and method 'onViewClicked'");
    target.userMustAdd = Utils.castView(view, R.id.user_must_add, "field 'userMustAdd'", TextView.class);
    userMustAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_must_back, "field 'imgUserMustBack' and method 'onViewClicked'");
    target.imgUserMustBack = Utils.castView(view, R.id.img_user_must_back, "field 'imgUserMustBack'", ImageButton.class);
    imgUserMustBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id; the binding goes by the id, so renaming either needs
    // this line changed too.
    view = Utils.findRequiredView(source, R.id.user_must_select_num2, "field 'userFamilySelectNum2' and method 'onViewClicked'");
    target.userFamilySelectNum2 = Utils.castView(view, R.id.user_must_select_num2, "field 'userFamilySelectNum2'", TextView.class);
    userMustSelectNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userMustSelectTag = Utils.findRequiredViewAsType(source, R.id.user_must_select_tag, "field 'userMustSelectTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_must_search, "field 'userMustSearch' and method 'onViewClicked'");
    target.userMustSearch = Utils.castView(view, R.id.user_must_search, "field 'userMustSearch'", RelativeLayout.class);
    userMustSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is the support-library SearchView, so the layout must use that class or the lookup
    // throws.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.user_must_select_searchView, "field 'searchView'", SearchView.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.user_must_search_tag, "field 'searchTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the screen keeps no view references after
    // unbind.
    target.userMustTitle = null;
    target.userMustTag = null;
    target.listView = null;
    target.btnMustOk = null;
    target.userMustAdd = null;
    target.imgUserMustBack = null;
    target.userFamilySelectNum2 = null;
    target.userMustSelectTag = null;
    target.userMustSearch = null;
    target.searchView = null;
    target.searchTag = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the screen through the click handlers.
    imgUserMustBackView.setOnClickListener(null);
    imgUserMustBackView = null;
    userMustAddView.setOnClickListener(null);
    userMustAddView = null;
    userMustSearchView.setOnClickListener(null);
    userMustSearchView = null;
    userMustSelectNum2View.setOnClickListener(null);
    userMustSelectNum2View = null;
    userMustTagView.setOnClickListener(null);
    userMustTagView = null;
    btnMustOkView.setOnClickListener(null);
    btnMustOkView = null;
  }
}
