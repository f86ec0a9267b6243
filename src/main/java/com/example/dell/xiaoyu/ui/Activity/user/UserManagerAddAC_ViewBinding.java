/*
 * ButterKnife binding for UserManagerAddAC. The constructor assigns eight fields: two count texts,
 * the key switch, the permission text, the confirm button, the key-time row, the switch row and a
 * separator view. Three views forward clicks to the shared onViewClicked: the confirm button, the
 * key-time row and the user row. The user row has no field. unbind nulls the fields, detaches the
 * three listeners and clears target, so it must run once, after the activity stops using these
 * views.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * The type parameter lets a subclass of UserManagerAddAC be bound with the same lookups.
 */
public class UserManagerAddAC_ViewBinding<T extends UserManagerAddAC> implements Unbinder {
    protected T target;

    /**
     * Private copies of the three clickable views, kept so unbind can detach their listeners.
     */
    private View view2131232951;
    private View view2131232948;
    private View view2131232949;

    @UiThread
    public UserManagerAddAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The two count texts and the permission text are TextViews checked at bind time; a
        // different class in the layout makes binding fail.
        target.tv_dev = Utils.findRequiredViewAsType(source, R.id.user_manager_add_tv_dev_num, "field 'tv_dev'", TextView.class);
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.user_manager_add_tv_user_num, "field 'tv_user'", TextView.class);
        // swichKey must be a framework Switch and gets no listener here.
        target.swichKey = Utils.findRequiredViewAsType(source, R.id.user_manager_add_swich_key, "field 'swichKey'", Switch.class);
        target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.user_manager_add_tv_permissions, "field 'tvPermissions'", TextView.class);
        // The confirm button is stored both as a field and in view2131232948 so unbind can remove
        // its listener.
        target.userManagerAddBunOk = Utils.castView(view = Utils.findRequiredView(source, R.id.user_manager_add_bun_ok, "field 'userManagerAddBunOk' and method 'onViewClicked'"), R.id.user_manager_add_bun_ok, "field 'userManagerAddBunOk'", Button.class);
        view2131232948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The whole key-time row is clickable, and its clicks go to the same onViewClicked as the
        // button.
        target.userManagerAddLyKeyTime = Utils.castView(view = Utils.findRequiredView(source, R.id.user_manager_add_ly_key_time, "field 'userManagerAddLyKeyTime' and method 'onViewClicked'"), R.id.user_manager_add_ly_key_time, "field 'userManagerAddLyKeyTime'", LinearLayout.class);
        view2131232949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userManagerAddSwitchLl = Utils.findRequiredViewAsType(source, R.id.user_manager_add_switch_ll, "field 'userManagerAddSwitchLl'", LinearLayout.class);
        // The separator is fetched with findRequiredView and no type, so any View under this id is
        // accepted.
        target.userManagerAddSwitchLine = Utils.findRequiredView(source, R.id.user_manager_add_switch_line, "field 'userManagerAddSwitchLine'");
        // The user row is bound for its click only and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.user_manager_add_rl_user, "method 'onViewClicked'");

        view2131232951 = view;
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
        // Throws if the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_dev = null;
        target.tv_user = null;
        target.swichKey = null;
        target.tvPermissions = null;
        target.userManagerAddBunOk = null;
        target.userManagerAddLyKeyTime = null;
        target.userManagerAddSwitchLl = null;
        target.userManagerAddSwitchLine = null;


        // The three listeners are removed from the private copies, because the target's fields
        // were nulled just above.
        view2131232948.setOnClickListener(null);
        view2131232948 = null;


        view2131232949.setOnClickListener(null);
        view2131232949 = null;


        view2131232951.setOnClickListener(null);
        view2131232951 = null;


        // Clearing target last makes any later unbind throw.
        this.target = null;
    }
}
