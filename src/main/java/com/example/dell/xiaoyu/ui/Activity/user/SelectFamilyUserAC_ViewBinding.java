/*
 * ButterKnife binding for SelectFamilyUserAC. The constructor assigns fourteen view fields from
 * source and gives five of them a debouncing click listener that forwards the clicked view to the
 * one onViewClicked method. These are the add text, the second count text, the confirm button, the
 * search container and the back button. Because all five share one handler, onViewClicked has to
 * tell them apart by view id. unbind nulls every field, detaches the five listeners and then
 * clears target, so it can run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class SelectFamilyUserAC_ViewBinding<T extends SelectFamilyUserAC> implements Unbinder {
    protected T target;

    /**
     * Each of these five fields keeps one clickable view so unbind can remove its listener. The
     * declaration order differs from the order they are set, which has no effect.
     */
    private View view2131232943;

    private View view2131231041;

    private View view2131232936;
    private View view2131232938;
    private View view2131232941;

    @UiThread
    public SelectFamilyUserAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views that only need a field use findRequiredViewAsType, which looks up and type-checks
        // in one call and fails if the view is missing or of another class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_family_select_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.userFamilySelectNullFa = Utils.findRequiredViewAsType(source, R.id.user_family_select_null_fa, "field 'userFamilySelectNullFa'", LinearLayout.class);
        // Clickable views are looked up into the local view first, so the same object is stored in
        // the field, in the private copy and given the listener.
        target.userFamilyAdd = Utils.castView(view = Utils.findRequiredView(source, R.id.user_family_add, "field 'userFamilyAdd' and method 'onViewClicked'"), R.id.user_family_add, "field 'userFamilyAdd'", TextView.class);
        view2131232936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The first count text is bound as a field only; the second one, below, is also clickable.
        target.userFamilySelectNum = Utils.findRequiredViewAsType(source, R.id.user_family_select_num, "field 'userFamilySelectNum'", TextView.class);
        target.userFamilySelectNum2 = Utils.castView(view = Utils.findRequiredView(source, R.id.user_family_select_num2, "field 'userFamilySelectNum2' and method 'onViewClicked'"), R.id.user_family_select_num2, "field 'userFamilySelectNum2'", TextView.class);
        view2131232941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm button sends its click to the same onViewClicked as the other four views.
        target.btnUserFamilySelectOk = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_user_family_select_ok, "field 'btnUserFamilySelectOk' and method 'onViewClicked'"), R.id.btn_user_family_select_ok, "field 'btnUserFamilySelectOk'", Button.class);
        view2131231041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout must use the support-library SearchView, because the type check is against
        // android.support.v7.widget.SearchView.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.user_family_select_searchView, "field 'searchView'", SearchView.class);
        target.searchTag = Utils.findRequiredViewAsType(source, R.id.user_family_search_tag, "field 'searchTag'", TextView.class);
        target.noResultKey = Utils.findRequiredViewAsType(source, R.id.family_search_no_result_key, "field 'noResultKey'", TextView.class);
        // noResultTv is checked as a LinearLayout, so the layout view under this id must be one.
        target.noResultTv = Utils.findRequiredViewAsType(source, R.id.family_search_no_result_tv, "field 'noResultTv'", LinearLayout.class);
        // The whole search container is clickable, not just a child view inside it.
        target.userFamilySelectSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.user_family_select_search, "field 'userFamilySelectSearch' and method 'onViewClicked'"), R.id.user_family_select_search, "field 'userFamilySelectSearch'", RelativeLayout.class);
        view2131232943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        // The back button is the last of the five clickable views wired here.
        target.userFamilySelectBack = Utils.castView(view = Utils.findRequiredView(source, R.id.user_family_select_back, "field 'userFamilySelectBack' and method 'onViewClicked'"), R.id.user_family_select_back, "field 'userFamilySelectBack'", ImageButton.class);
        view2131232938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last two fields are plain lookups with no listener.
        target.userFamilyTitle = Utils.findRequiredViewAsType(source, R.id.user_family_title, "field 'userFamilyTitle'", TextView.class);
        target.userFamilyTag = Utils.findRequiredViewAsType(source, R.id.user_family_select_tag, "field 'userFamilyTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on a second call because target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.recyclerView = null;
        target.userFamilySelectNullFa = null;
        target.userFamilyAdd = null;
        target.userFamilySelectNum = null;
        target.userFamilySelectNum2 = null;
        target.btnUserFamilySelectOk = null;
        target.searchView = null;
        target.searchTag = null;
        target.noResultKey = null;
        target.noResultTv = null;
        target.userFamilySelectSearch = null;
        target.userFamilySelectBack = null;
        target.userFamilyTitle = null;
        target.userFamilyTag = null;


        // The target's fields are already null here, but the private copies still hold the views,
        // which is how their listeners can still be removed.
        view2131232936.setOnClickListener(null);
        view2131232936 = null;
        view2131232941.setOnClickListener(null);
        view2131232941 = null;
        view2131231041.setOnClickListener(null);
        view2131231041 = null;

        view2131232943.setOnClickListener(null);
        view2131232943 = null;

        view2131232938.setOnClickListener(null);
        view2131232938 = null;


        // Clearing target last makes any later unbind throw.
        this.target = null;
    }
}
