/*
 * Binds WXPayActivity's two buttons from the inflated view by id and throws if either is missing
 * or is not a Button. unbind clears both fields and may run only once: a second call finds target
 * null and throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.Pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class WXPayActivity_ViewBinding<T extends WXPayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WXPayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.button1 = null;
    }
}
