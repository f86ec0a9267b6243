/*
 * Connects a RoomLocationManageAC's four view fields and its click handler to the inflated layout
 * and releases them again. The constructor fills the toolbar button, title, right button and
 * RecyclerView fields by id from source, and gives the two buttons debouncing listeners that
 * forward to target.onViewClicked. unbind nulls all four fields, removes both listeners and drops
 * the target; it can succeed only once, and a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class RoomLocationManageAC_ViewBinding<T extends RoomLocationManageAC> implements Unbinder {
    protected T target;

    /**
     * These two fields hold the clickable buttons so unbind can detach their listeners.
     */
    private View view2131232292;
    private View view2131232287;

    @UiThread
    public RoomLocationManageAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.room_loc_toolbar_btn, "field 'roomLocToolbarBtn' and method 'onViewClicked'");
        target.roomLocToolbarBtn = Utils.castView(view, R.id.room_loc_toolbar_btn, "field 'roomLocToolbarBtn'", ImageButton.class);
        view2131232292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title and the RecyclerView are only stored in fields and get no click listener.
        target.roomLocTooltitle = Utils.findRequiredViewAsType(source, R.id.room_loc_tooltitle, "field 'roomLocTooltitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.room_loc_btn_right, "field 'roomLocBtnRight' and method 'onViewClicked'");
        target.roomLocBtnRight = Utils.castView(view, R.id.room_loc_btn_right, "field 'roomLocBtnRight'", TextView.class);
        view2131232287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.room_loc_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roomLocToolbarBtn = null;
        target.roomLocTooltitle = null;
        target.roomLocBtnRight = null;
        target.recyclerView = null;

        // Listeners are removed as well as the fields cleared, so the buttons no longer call back
        // into the target after unbinding.
        view2131232292.setOnClickListener(null);
        view2131232292 = null;
        view2131232287.setOnClickListener(null);
        view2131232287 = null;

        this.target = null;
    }
}
