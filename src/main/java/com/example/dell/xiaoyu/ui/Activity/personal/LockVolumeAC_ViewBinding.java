/*
 * Binds LockVolumeAC's views: the constructor looks up the list into recyclerviewVolume and puts a
 * debounced click listener on volume_back that calls onViewClicked. unbind clears the field, the
 * listener and the target, and a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class LockVolumeAC_ViewBinding<T extends LockVolumeAC> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the back view.
     */
    private View view2131233006;

    @UiThread
    public LockVolumeAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerviewVolume = Utils.findRequiredViewAsType(source, R.id.recyclerview_volume, "field 'recyclerviewVolume'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.volume_back, "method 'onViewClicked'");
        view2131233006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerviewVolume = null;

        view2131233006.setOnClickListener(null);
        view2131233006 = null;

        this.target = null;
    }
}
