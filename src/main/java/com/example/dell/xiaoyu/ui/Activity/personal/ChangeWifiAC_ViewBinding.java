/*
 * Binds the views of a ChangeWifiAC layout to the activity's fields when constructed, and clears
 * them again in unbind. The constructor looks up each view by id in the source view and casts it
 * to the field's type. Clicks on the complete button go through a debouncing listener to
 * target.onViewClicked. The binding keeps the target and the button view, so unbind can null all
 * eight bound fields, detach the listener and drop both references. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;

public class ChangeWifiAC_ViewBinding<T extends ChangeWifiAC> implements Unbinder {
    protected T target;

    /**
     * Holds the complete button's view so that unbind can still reach it to remove its click
     * listener after the target's fields are nulled.
     */
    private View view2131230993;

    @UiThread
    public ChangeWifiAC_ViewBinding(final T target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
        target.img_config = Utils.findRequiredViewAsType(source, R.id.img_config, "field 'img_config'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'tvTip'", TextView.class);
        target.llTip2 = Utils.findRequiredViewAsType(source, R.id.ll_tip2, "field 'llTip2'", LinearLayout.class);
        target.tvConnectToWifiFailed = Utils.findRequiredViewAsType(source, R.id.tv_connect_to_wifi_failed, "field 'tvConnectToWifiFailed'", TextView.class);
        // The view is fetched once without a type, so it serves both as the btnComplete field
        // after castView and as the click source. The description names both uses and appears in
        // the error raised when the id is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        view2131230993 = view;
        // ButterKnife's debouncing listener drops a repeated click that arrives before the
        // previous one has been handled, so onViewClicked is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLyq = Utils.findRequiredViewAsType(source, R.id.iv_lyq, "field 'ivLyq'", ImageView.class);
        target.cRecyclerView = Utils.findRequiredViewAsType(source, R.id.c_recyclerView, "field 'cRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.img_config = null;
        target.tvTip = null;
        target.llTip2 = null;
        target.tvConnectToWifiFailed = null;
        target.btnComplete = null;
        target.ivLyq = null;
        target.cRecyclerView = null;

        // The listener is detached before the reference is dropped, because afterwards the view
        // can no longer be reached.
        view2131230993.setOnClickListener(null);
        view2131230993 = null;

        this.target = null;
    }
}
