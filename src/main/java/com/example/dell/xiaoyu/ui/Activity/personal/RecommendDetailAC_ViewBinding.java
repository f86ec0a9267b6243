/*
 * Connects a RecommendDetailAC's view fields and click handler to its inflated layout and later
 * releases them. The constructor looks up each required view by id in source, stores it in the
 * target's field, and gives the share icon and the back button debouncing listeners that both
 * forward to target.onViewClicked. unbind clears those fields, detaches both listeners and drops
 * the target, so it can succeed only once; a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class RecommendDetailAC_ViewBinding<T extends RecommendDetailAC> implements Unbinder {
    protected T target;

    /**
     * These two fields keep the clickable views so unbind can remove their listeners.
     */
    private View view2131231466;

    private View view2131232809;

    @UiThread
    public RecommendDetailAC_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.recommend_web_view, "field 'web_view'", WebView.class);
        target.web_view_gone = Utils.findRequiredViewAsType(source, R.id.ly_null_web, "field 'web_view_gone'", ImageView.class);
        // The share icon is looked up once and used both as the field value and as the click
        // source; the description string names both uses for the error raised if the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.tv_recommend_share, "field 'tvRecommendShare' and method 'onViewClicked'");
        target.tvRecommendShare = Utils.castView(view, R.id.tv_recommend_share, "field 'tvRecommendShare'", ImageView.class);
        view2131232809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has no field in the target and only gets the shared click handler.
        view = Utils.findRequiredView(source, R.id.img_recommend_back, "method 'onViewClicked'");
        view2131231466 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvRecommendTitle = null;
        target.web_view = null;
        target.web_view_gone = null;
        target.tvRecommendShare = null;
        view2131232809.setOnClickListener(null);
        view2131232809 = null;
        view2131231466.setOnClickListener(null);
        view2131231466 = null;

        this.target = null;
    }
}
