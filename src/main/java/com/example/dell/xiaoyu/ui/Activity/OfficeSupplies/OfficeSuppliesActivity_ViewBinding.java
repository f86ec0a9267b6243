/*
 * Binds an OfficeSuppliesActivity to its screen: three RecyclerViews, a TabLayout, several
 * layouts, images and text views are looked up under one root view and stored on the activity.
 * Eleven controls also get a debouncing click listener. Every listener forwards to the same
 * onViewClicked(View), so the view passed in is all that tells the activity which control was
 * tapped. unbind clears the eighteen view fields, removes the eleven listeners and finally drops
 * the target, and may succeed only once.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class OfficeSuppliesActivity_ViewBinding<T extends OfficeSuppliesActivity> implements Unbinder {
  protected T target;

	/**
	 * Each xxxClickView field holds one view that received a listener in the constructor. It is
	 * kept solely so unbind can detach that listener.
	 */
	private View addClickView;

	private View backClickView;

	private View menuClickView;

	private View deleteClickView;

	private View allClickView;

	private View cancelClickView;

	private View searchClickView;

	private View voiceClickView;

	private View applyClickView;

	private View procureClickView;

	private View reportClickView;

	/**
	 * Must be called on the main thread. Lookups run top to bottom, and the first id absent from
	 * source, or a view not castable to the named class, throws from Utils. Fields and listeners
	 * set before that point remain. The quoted strings are used only in those error messages.
	 */
	@UiThread
  public OfficeSuppliesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.supplies_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.supplies_list_recycler_view2, "field 'recyclerView2'", RecyclerView.class);
    target.authNullFa = Utils.findRequiredViewAsType(source, R.id.ly_null_supplies, "field 'authNullFa'", LinearLayout.class);
		// One local is reused for each clickable view. The same instance is cast into the target
		// field and remembered in the matching xxxClickView field.
		View view;
		view = Utils.findRequiredView(source, R.id.supplies_list_add, "field 'll_add' and method 'onViewClicked'");
    target.ll_add = Utils.castView(view, R.id.supplies_list_add, "field 'll_add'", LinearLayout.class);
		addClickView = view;
		// DebouncingOnClickListener drops further clicks that arrive before the main thread's next
		// pass. A quick double tap on this view therefore yields one onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor parameter target, so it keeps reaching the
        // activity until the listener itself is removed in unbind.
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.supplies_list_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.supplies_list_back, "field 'back'", ImageButton.class);
		backClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.supplies_list_menu, "field 'iv_menu' and method 'onViewClicked'");
    target.iv_menu = Utils.castView(view, R.id.supplies_list_menu, "field 'iv_menu'", ImageView.class);
		menuClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.tv_supplies_delete, "field 'tvArticleDelete' and method 'onViewClicked'");
    target.tvArticleDelete = Utils.castView(view, R.id.tv_supplies_delete, "field 'tvArticleDelete'", TextView.class);
		deleteClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.tv_supplies_all, "field 'tvArticleAll' and method 'onViewClicked'");
    target.tvArticleAll = Utils.castView(view, R.id.tv_supplies_all, "field 'tvArticleAll'", TextView.class);
		allClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // articleListDelete is stored without a listener, so taps on it are not routed by this
    // binding.
    target.articleListDelete = Utils.findRequiredViewAsType(source, R.id.supplies_list_delete, "field 'articleListDelete'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_supplies_cancel, "field 'tvArticleCancel' and method 'onViewClicked'");
    target.tvArticleCancel = Utils.castView(view, R.id.tv_supplies_cancel, "field 'tvArticleCancel'", TextView.class);
		cancelClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.supplies_list_search, "field 'articleListSearch' and method 'onViewClicked'");
    target.articleListSearch = Utils.castView(view, R.id.supplies_list_search, "field 'articleListSearch'", ImageView.class);
		searchClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.supplies_list_voice, "field 'articleListVoice' and method 'onViewClicked'");
    target.articleListVoice = Utils.castView(view, R.id.supplies_list_voice, "field 'articleListVoice'", LinearLayout.class);
		voiceClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTabLayout and reArticleType are stored only. This binding attaches no tab or item listeners
    // to them.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.supplies_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.reArticleType = Utils.findRequiredViewAsType(source, R.id.re_supplies_type, "field 'reArticleType'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.supplies_apply_ll, "field 'suppliesApplyLl' and method 'onViewClicked'");
    target.suppliesApplyLl = Utils.castView(view, R.id.supplies_apply_ll, "field 'suppliesApplyLl'", LinearLayout.class);
		applyClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.supplies_list_procure, "field 'suppliesProcureLl' and method 'onViewClicked'");
    target.suppliesProcureLl = Utils.castView(view, R.id.supplies_list_procure, "field 'suppliesProcureLl'", LinearLayout.class);
		procureClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivRedPoint and bottom are likewise field-only lookups with no click handling.
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.supplies_apply_red_point, "field 'ivRedPoint'", ImageView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.supplies_list_bottom, "field 'bottom'", LinearLayout.class);
		// supplies_report is bound for clicks only, because its description names just the method.
		// The target gets no field for it, and reportClickView is the only reference kept.
		view = Utils.findRequiredView(source, R.id.supplies_report, "method 'onViewClicked'");
		reportClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * this.target is read first and set to null last, so calling unbind a second time throws
   * IllegalStateException.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The eighteen fields are nulled before the listeners are removed. The order between these two
    // groups does not matter, since neither step reads the other.
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.authNullFa = null;
    target.ll_add = null;
    target.back = null;
    target.iv_menu = null;
    target.tvArticleDelete = null;
    target.tvArticleAll = null;
    target.articleListDelete = null;
    target.tvArticleCancel = null;
    target.articleListSearch = null;
    target.articleListVoice = null;
    target.mTabLayout = null;
    target.reArticleType = null;
    target.suppliesApplyLl = null;
    target.suppliesProcureLl = null;
    target.ivRedPoint = null;
    target.bottom = null;

    // Each listener holds the constructor's target, not this.target. Without
    // setOnClickListener(null), a later tap would still call onViewClicked on an activity whose
    // view fields are now null.
    addClickView.setOnClickListener(null);
		addClickView = null;
		backClickView.setOnClickListener(null);
		backClickView = null;
		menuClickView.setOnClickListener(null);
		menuClickView = null;
		deleteClickView.setOnClickListener(null);
		deleteClickView = null;
		allClickView.setOnClickListener(null);
		allClickView = null;
		cancelClickView.setOnClickListener(null);
		cancelClickView = null;
		searchClickView.setOnClickListener(null);
		searchClickView = null;
		voiceClickView.setOnClickListener(null);
		voiceClickView = null;
		applyClickView.setOnClickListener(null);
		applyClickView = null;
		procureClickView.setOnClickListener(null);
		procureClickView = null;
		reportClickView.setOnClickListener(null);
		reportClickView = null;

    // Clearing this last is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
