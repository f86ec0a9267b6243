/*
 * ButterKnife binding for UserManagerFamilyAddAC. The constructor assigns eight fields, including
 * the custom Titlebar, the lock-number row, the key switch and the count and permission texts.
 * Three views forward clicks to the shared onViewClicked: the key-time row, the confirm button and
 * the user row. The user row is kept only for its listener and has no field. unbind nulls the
 * fields, detaches the three listeners and clears target; a second call throws.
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
import com.example.dell.xiaoyu.tools.Titlebar;

/**
 * The generic target lets a subclass of UserManagerFamilyAddAC reuse these bindings.
 */
public class UserManagerFamilyAddAC_ViewBinding<T extends UserManagerFamilyAddAC> implements Unbinder {
    protected T target;

    /**
     * Private copies of the three clickable views, kept only for unbind.
     */
    private View view2131232961;
    private View view2131232964;
    private View view2131232962;

    @UiThread
    public UserManagerFamilyAddAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The layout must place a com.example.dell.xiaoyu.tools.Titlebar under this id, or the
        // type check fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.user_manager_family_add_titleBar, "field 'titleBar'", Titlebar.class);
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.user_manager_family_add_tv_user_num, "field 'tv_user'", TextView.class);
        // The lock-number row is bound as a field only and gets no listener here.
        target.userManagerFamilyAddLyLockNum = Utils.findRequiredViewAsType(source, R.id.user_manager_family_add_ly_lock_num, "field 'userManagerFamilyAddLyLockNum'", LinearLayout.class);
        target.swichKey = Utils.findRequiredViewAsType(source, R.id.user_manager_family_add_swich_key, "field 'swichKey'", Switch.class);
        // The key-time row is clickable as a whole and reports through onViewClicked.
        target.userManagerFamilyAddLyKeyTime = Utils.castView(view = Utils.findRequiredView(source, R.id.user_manager_family_add_ly_key_time, "field 'userManagerFamilyAddLyKeyTime' and method 'onViewClicked'"), R.id.user_manager_family_add_ly_key_time, "field 'userManagerFamilyAddLyKeyTime'", LinearLayout.class);
        view2131232962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm button shares onViewClicked with the other two clickable views, so that
        // method has to tell them apart by view id.
        target.userManagerFamilyAddBunOk = Utils.castView(view = Utils.findRequiredView(source, R.id.user_manager_family_add_bun_ok, "field 'userManagerFamilyAddBunOk' and method 'onViewClicked'"), R.id.user_manager_family_add_bun_ok, "field 'userManagerFamilyAddBunOk'", Button.class);
        view2131232961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_dev and tvPermissions are bound after the click wiring; the order of lookups has no
        // effect on the result.
        target.tv_dev = Utils.findRequiredViewAsType(source, R.id.user_manager_family_add_tv_dev_num, "field 'tv_dev'", TextView.class);
        target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.user_manager_family_add_tv_permissions, "field 'tvPermissions'", TextView.class);
        // The user row is bound for its click only; the description names just the method.
        view = Utils.findRequiredView(source, R.id.user_manager_family_add_rl_user, "method 'onViewClicked'");

        view2131232964 = view;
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
        // Fails on a repeated unbind because target is null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleBar = null;
        target.tv_user = null;
        target.userManagerFamilyAddLyLockNum = null;
        target.swichKey = null;
        target.userManagerFamilyAddLyKeyTime = null;
        target.userManagerFamilyAddBunOk = null;
        target.tv_dev = null;
        target.tvPermissions = null;


        // Listeners are removed through the private copies, since the target's fields have already
        // been nulled.
        view2131232962.setOnClickListener(null);
        view2131232962 = null;


        view2131232961.setOnClickListener(null);
        view2131232961 = null;


        view2131232964.setOnClickListener(null);
        view2131232964 = null;


        this.target = null;
    }
}
