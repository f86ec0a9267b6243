/*
 * Connects EnterpriseiIormationAC's title, hint, QR image and refresh views from a source layout.
 * Clicks on refresh and on the back view both go to onViewClicked, which tells them apart by id.
 * Both clickable views are kept in fields so unbind can detach their listeners; unbind nulls the
 * four view fields, clears both listeners and may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterpriseiIormationAC_ViewBinding<T extends  EnterpriseiIormationAC> implements Unbinder {

    protected T target;

    private View view2131232245;
    private View view2131231244;

    @UiThread
    public EnterpriseiIormationAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.iorTitle= Utils.findRequiredViewAsType(source, R.id.ior_title, "field 'iorTitle'", TextView.class);
        target.scanToJoin= Utils.findRequiredViewAsType(source, R.id.scan_to_join, "field 'scanToJoin'", TextView.class);
        target.qr_code= Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
        // The refresh view is both a field and a click source, so it is fetched once, cast to
        // TextView for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
        target.refresh= Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
        view2131232245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view has no field on the target; it is looked up only to attach the click
        // handler, which is why the description names just the method.
        view = Utils.findRequiredView(source, R.id.enterprise_manager_back, "method 'onViewClicked'");
        view2131231244 = view;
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
        // A second call finds target null and throws before touching the already cleared view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iorTitle=null;
        target.scanToJoin=null;
        target.qr_code=null;
        target.refresh=null;

        view2131232245.setOnClickListener(null);
        view2131232245 = null;
        view2131231244.setOnClickListener(null);
        view2131231244 = null;

        this.target = null;
    }



}
