/*
 * Binds the search field and add button of ChooseLockAC by id when constructed, and nulls both in
 * unbind. A second unbind throws IllegalStateException because the first clears the target
 * reference at the end.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ChooseLockAC_ViewBinding<T extends ChooseLockAC> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseLockAC_ViewBinding(T target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", AutoCompleteTextView.class);
        target.btn_add_lock = Utils.findRequiredViewAsType(source, R.id.btn_add_lock, "field 'btn_add_lock'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.search = null;
        target.btn_add_lock = null;

        this.target = null;
    }
}
