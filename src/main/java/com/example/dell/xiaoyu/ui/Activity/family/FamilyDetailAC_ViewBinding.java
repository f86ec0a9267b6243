/*
 * Binds FamilyDetailAC's views from the inflated layout and routes clicks on the back button, the
 * family name and the add-member icon to onViewClicked. The constructor looks up each required
 * view and casts it to the field's type. It keeps the three clickable views so unbind can detach
 * their listeners. unbind nulls every bound field and works only once; a second call throws
 * IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class FamilyDetailAC_ViewBinding<T extends FamilyDetailAC> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131231900;

    private View view2131231294;

    private View view2131231292;

    @UiThread
    public FamilyDetailAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.new_family_detail_back, "field 'newFamilyDetailBack' and method 'onViewClicked'");
        target.newFamilyDetailBack = Utils.castView(view, R.id.new_family_detail_back, "field 'newFamilyDetailBack'", ImageButton.class);
        view2131231900 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // processed, so a quick double tap opens only one dialog or screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.family_name, "field 'familyName' and method 'onViewClicked'");
        target.familyName = Utils.castView(view, R.id.family_name, "field 'familyName'", TextView.class);
        view2131231294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.family_add_member, "field 'addIv' and method 'onViewClicked'");
        target.addIv = Utils.castView(view, R.id.family_add_member, "field 'addIv'", ImageView.class);
        view2131231292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views take no clicks, so only the typed field is filled; findRequiredViewAsType
        // throws if the layout lacks the id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.member_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvMasterPhone = Utils.findRequiredViewAsType(source, R.id.master_phone, "field 'tvMasterPhone'", TextView.class);
        target.ivMaster = Utils.findRequiredViewAsType(source, R.id.master_icon, "field 'ivMaster'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newFamilyDetailBack = null;
        target.familyName = null;
        target.addIv = null;
        target.recyclerView = null;
        target.tvMasterPhone = null;
        target.ivMaster = null;

        // Listeners are removed before the references are dropped, so a retained view no longer
        // calls into the activity.
        view2131231900.setOnClickListener(null);
        view2131231900 = null;
        view2131231294.setOnClickListener(null);
        view2131231294 = null;
        view2131231292.setOnClickListener(null);
        view2131231292 = null;

        this.target = null;
    }
}
