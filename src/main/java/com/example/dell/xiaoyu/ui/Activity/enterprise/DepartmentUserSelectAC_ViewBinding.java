/*
 * Connects a DepartmentUserSelectAC to the views of an inflated layout and later disconnects it.
 * The constructor looks up each view by id under the given root with Butter Knife's Utils helpers,
 * casts it and stores it in the activity's fields. It routes clicks on six of those views to the
 * activity's single onViewClicked method. Only those six clickable views are also kept in this
 * object, so unbind can detach their listeners after clearing the activity's fields.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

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

/**
 * Typed on the activity subclass so the same binding can serve a DepartmentUserSelectAC or any
 * subclass of it.
 */
public class DepartmentUserSelectAC_ViewBinding<T extends DepartmentUserSelectAC> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses it to decide whether bindings
     * are still active.
     */
    protected T target;

    /**
     * This field and the five below hold only the views that got click listeners; views bound just
     * to fields are not kept here.
     */
    private View view2131232924;

    private View view2131232932;

    private View view2131232934;

    private View view2131231040;

    private View view2131232979;

    private View view2131232922;

    @UiThread
    public DepartmentUserSelectAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the error message raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.user_department_select_back, "field 'userDepartmentSelectBack' and method 'onViewClicked'");
        target.userDepartmentSelectBack = Utils.castView(view, R.id.user_department_select_back, "field 'userDepartmentSelectBack'", ImageButton.class);
        view2131232924 = view;
        // Debouncing drops a click that comes before an earlier debounced click has been handled,
        // which stops double taps from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onViewClicked with the clicked view, so the
                // activity must tell them apart by that view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_department_select_search, "field 'userDepartmentSelectSearch' and method 'onViewClicked'");
        target.userDepartmentSelectSearch = Utils.castView(view, R.id.user_department_select_search, "field 'userDepartmentSelectSearch'", RelativeLayout.class);
        view2131232932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_department_select_title, "field 'userDepartmentSelectTitle' and method 'onViewClicked'");
        target.userDepartmentSelectTitle = Utils.castView(view, R.id.user_department_select_title, "field 'userDepartmentSelectTitle'", TextView.class);
        view2131232934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list, placeholder, counter, search and title views below are bound to fields only,
        // with no listener.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_department_select_recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_user_department_select_ok, "field 'btnUserDepartmentSelectOk' and method 'onViewClicked'");
        target.btnUserDepartmentSelectOk = Utils.castView(view, R.id.btn_user_department_select_ok, "field 'btnUserDepartmentSelectOk'", Button.class);
        view2131231040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userDepartmentSelectNullFa = Utils.findRequiredViewAsType(source, R.id.user_department_select_null_fa, "field 'userDepartmentSelectNullFa'", LinearLayout.class);
        target.userDepartmentSelectNum = Utils.findRequiredViewAsType(source, R.id.user_department_select_num, "field 'userDepartmentSelectNum'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.user_department_select_searchView, "field 'searchView'", SearchView.class);
        target.userDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.user_department_title, "field 'userDepartmentTitle'", TextView.class);
        target.noResultKey = Utils.findRequiredViewAsType(source, R.id.department_search_no_result_key, "field 'noResultKey'", TextView.class);
        target.noResultTv = Utils.findRequiredViewAsType(source, R.id.department_search_no_result_tv, "field 'noResultTv'", LinearLayout.class);
        target.searchTag = Utils.findRequiredViewAsType(source, R.id.user_department_search_tag, "field 'searchTag'", TextView.class);
        // The field userFamilySelectNum2 is filled from the id user_must_select_num2, so field
        // name and id name differ here.
        view = Utils.findRequiredView(source, R.id.user_must_select_num2, "field 'userFamilySelectNum2' and method 'onViewClicked'");
        target.userFamilySelectNum2 = Utils.castView(view, R.id.user_must_select_num2, "field 'userFamilySelectNum2'", TextView.class);
        view2131232979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.departmentTitleLl = Utils.findRequiredViewAsType(source, R.id.department_title_ll, "field 'departmentTitleLl'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view class under this id is accepted.
        target.departmentTitleLl2 = Utils.findRequiredView(source, R.id.department_title_ll2, "field 'departmentTitleLl2'");
        // This view gets a click handler but no field on the activity, so view2131232922 is the
        // only reference kept to it.
        view = Utils.findRequiredView(source, R.id.user_department_add, "method 'onViewClicked'");
        view2131232922 = view;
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
        // A second unbind finds target already null and throws instead of clearing things twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields keeps it from holding onto the view tree after
        // unbinding.
        target.userDepartmentSelectBack = null;
        target.userDepartmentSelectSearch = null;
        target.userDepartmentSelectTitle = null;
        target.recyclerView = null;
        target.btnUserDepartmentSelectOk = null;
        target.userDepartmentSelectNullFa = null;
        target.userDepartmentSelectNum = null;
        target.searchView = null;
        target.userDepartmentTitle = null;
        target.noResultKey = null;
        target.noResultTv = null;
        target.searchTag = null;
        target.userFamilySelectNum2 = null;
        target.departmentTitleLl = null;
        target.departmentTitleLl2 = null;

        // Each listener captures target, so removing it stops the view from keeping the activity
        // reachable.
        view2131232924.setOnClickListener(null);
        view2131232924 = null;
        view2131232932.setOnClickListener(null);
        view2131232932 = null;
        view2131232934.setOnClickListener(null);
        view2131232934 = null;
        view2131231040.setOnClickListener(null);
        view2131231040 = null;
        view2131232979.setOnClickListener(null);
        view2131232979 = null;
        view2131232922.setOnClickListener(null);
        view2131232922 = null;

        // Set last, so the null check above only passes once.
        this.target = null;
    }
}
