/*
 * Butter Knife binder that wires PersonalVerifyPhoneAC's views. The constructor looks up each view
 * by id in source, stores the checkbox, password field and next button into the target's fields,
 * and gives four views a debouncing click listener that forwards to PersonalVerifyPhone. Those
 * four views are also kept in fields, so unbind can detach their listeners. unbind clears the
 * target's fields and listeners and must be called at most once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class PersonalVerifyPhoneAC_ViewBinding<T extends PersonalVerifyPhoneAC> implements Unbinder {
    protected T target;

    private View view2131231271;

    private View view2131231021;

    private View view2131231988;

    private View view2131231989;

    @android.support.annotation.UiThread
    public PersonalVerifyPhoneAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not a CheckBox; the quoted text names the
        // field in that error.
        target.cbVPwVisible = Utils.findRequiredViewAsType(source, R.id.cb_v_pw_visible, "field 'cbVPwVisible'", CheckBox.class);
        // et_paws is both a bound field and a click source, so it is looked up once as a plain
        // View and then cast.
        view = Utils.findRequiredView(source, R.id.et_paws, "field 'et_paws' and method 'PersonalVerifyPhone'");
        target.et_paws = Utils.castView(view, R.id.et_paws, "field 'et_paws'", EditText.class);
        // Held only so unbind can remove the listener.
        view2131231271 = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled, so a double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.PersonalVerifyPhone(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'PersonalVerifyPhone'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        view2131231021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.PersonalVerifyPhone(p0);
            }
        });
        // Back and forgot-password are bound for clicks only; the target has no field for them.
        view = Utils.findRequiredView(source, R.id.personal_verify_phone_back, "method 'PersonalVerifyPhone'");
        view2131231988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.PersonalVerifyPhone(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_verify_phone_find_pwd, "method 'PersonalVerifyPhone'");
        view2131231989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.PersonalVerifyPhone(p0);
            }
        });
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cbVPwVisible = null;
        target.et_paws = null;
        target.btn_next = null;

        view2131231271.setOnClickListener(null);
        view2131231271 = null;
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
        view2131231988.setOnClickListener(null);
        view2131231988 = null;
        view2131231989.setOnClickListener(null);
        view2131231989 = null;

        // Clearing target last makes any later unbind call fail at the check above.
        this.target = null;
    }
}
