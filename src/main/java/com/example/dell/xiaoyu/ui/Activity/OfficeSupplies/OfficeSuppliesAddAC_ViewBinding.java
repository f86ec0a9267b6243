/*
 * Binds an OfficeSuppliesAddAC to its entry form: edit texts, switches, text views, images, a
 * scroll view and two uncast views are looked up under one root and stored on the target. Eleven
 * controls get a debouncing click listener, and every listener calls the same onViewClicked(View),
 * so the passed view is the only thing that tells them apart. Eight of those clickable views also
 * become target fields; three rows are held for clicks alone. unbind nulls the twenty-six fields,
 * detaches the eleven listeners and then drops the target, and may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class OfficeSuppliesAddAC_ViewBinding<T extends OfficeSuppliesAddAC> implements Unbinder {
  protected T target;

	/**
	 * Each xxxClickView field keeps one view that got a listener in the constructor, solely so
	 * unbind can detach it later.
	 */
	private View backClickView;

	private View addClickView;

	private View postClickView;

	private View numMinusClickView;

	private View numClickView;

	private View numAddClickView;

	private View remainDateClickView;

	private View picDelClickView;

	private View overDateClickView;

	private View typeClickView;

	private View locClickView;

	/**
	 * Must run on the main thread. Lookups go in source order, and the first id missing under
	 * source, or a view that fails the cast to the named class, makes Utils throw. Everything
	 * bound before it stays bound. The quoted strings exist only for those error messages.
	 */
	@UiThread
  public OfficeSuppliesAddAC_ViewBinding(T target, View source) {
    this.target = target;

		// The single local is reused, so each clickable view is both cast into its target field
		// and remembered in its xxxClickView field.
		View view;
		view = Utils.findRequiredView(source, R.id.supplies_add_back, "field 'suppliesListBack' and method 'onViewClicked'");
    target.suppliesListBack = Utils.castView(view, R.id.supplies_add_back, "field 'suppliesListBack'", ImageButton.class);
		backClickView = view;
		// DebouncingOnClickListener ignores extra clicks arriving before the main thread's next
		// pass. A fast double tap on back results in one onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // edArticleAdd sits between two clickable controls but is stored only; no listener is attached
    // to it.
    target.edArticleAdd = Utils.findRequiredViewAsType(source, R.id.ed_supplies_add, "field 'edArticleAdd'", EditText.class);
		view = Utils.findRequiredView(source, R.id.iv_supplies_add, "field 'ivArticleAdd' and method 'onViewClicked'");
    target.ivArticleAdd = Utils.castView(view, R.id.iv_supplies_add, "field 'ivArticleAdd'", ImageView.class);
		addClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivArticleUpdate is looked up with no listener, unlike ivArticleAdd just above it, so taps on
    // it are not routed here.
    target.ivArticleUpdate = Utils.findRequiredViewAsType(source, R.id.iv_supplies_update, "field 'ivArticleUpdate'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.supplies_add_post, "field 'btnFeedback' and method 'onViewClicked'");
    target.btnFeedback = Utils.castView(view, R.id.supplies_add_post, "field 'btnFeedback'", Button.class);
		postClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		// The minus, number and plus controls each get their own listener. All three call the same
		// method, so they differ only by the view passed in.
		view = Utils.findRequiredView(source, R.id.tv_supplies_num_minus, "field 'tvArticleNumMinus' and method 'onViewClicked'");
    target.tvArticleNumMinus = Utils.castView(view, R.id.tv_supplies_num_minus, "field 'tvArticleNumMinus'", TextView.class);
		numMinusClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.tv_supplies_num, "field 'tvArticleNum' and method 'onViewClicked'");
    target.tvArticleNum = Utils.castView(view, R.id.tv_supplies_num, "field 'tvArticleNum'", TextView.class);
		numClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.tv_supplies_num_add, "field 'tvArticleNumAdd' and method 'onViewClicked'");
    target.tvArticleNumAdd = Utils.castView(view, R.id.tv_supplies_num_add, "field 'tvArticleNumAdd'", TextView.class);
		numAddClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From the two switches through llArticleWarnNum, views are stored only. This binding sets no
    // change or click listener on them.
    target.swArticleWarn = Utils.findRequiredViewAsType(source, R.id.sw_supplies_warn, "field 'swArticleWarn'", Switch.class);
    target.swArticleOverWarn = Utils.findRequiredViewAsType(source, R.id.sw_supplies_over_warn, "field 'swArticleOverWarn'", Switch.class);
    target.tvArticleOverDate = Utils.findRequiredViewAsType(source, R.id.tv_supplies_over_date, "field 'tvArticleOverDate'", TextView.class);
    target.tvArticleRemainDate = Utils.findRequiredViewAsType(source, R.id.tv_supplies_remain_date, "field 'tvArticleRemainDate'", TextView.class);
    target.edArticleUnit = Utils.findRequiredViewAsType(source, R.id.ed_supplies_unit, "field 'edArticleUnit'", EditText.class);
    target.edArticleSpec = Utils.findRequiredViewAsType(source, R.id.ed_supplies_spec, "field 'edArticleSpec'", EditText.class);
    target.edArticleWarnNum = Utils.findRequiredViewAsType(source, R.id.ed_supplies_warn_num, "field 'edArticleWarnNum'", EditText.class);
    target.edArticleRemark = Utils.findRequiredViewAsType(source, R.id.ed_supplies_remark, "field 'edArticleRemark'", EditText.class);
    target.edPrice = Utils.findRequiredViewAsType(source, R.id.ed_supplies_price, "field 'edPrice'", EditText.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TextView.class);
    target.tvArticleType = Utils.findRequiredViewAsType(source, R.id.tv_supplies_type, "field 'tvArticleType'", TextView.class);
    target.tvArticleLoc = Utils.findRequiredViewAsType(source, R.id.tv_supplies_loc, "field 'tvArticleLoc'", TextView.class);
    target.llArticleWarnNum = Utils.findRequiredViewAsType(source, R.id.ll_supplies_warn_num, "field 'llArticleWarnNum'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.ll_supplies_remain_date, "field 'llArticleRemainDate' and method 'onViewClicked'");
    target.llArticleRemainDate = Utils.castView(view, R.id.ll_supplies_remain_date, "field 'llArticleRemainDate'", LinearLayout.class);
		remainDateClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.iv_supplies_del, "field 'ivPicDel' and method 'onViewClicked'");
    target.ivPicDel = Utils.castView(view, R.id.iv_supplies_del, "field 'ivPicDel'", ImageView.class);
		picDelClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.supplies_add_scroll, "field 'scrollView'", ScrollView.class);
    // warn_line and date_line use findRequiredView without castView, so no widget class is checked
    // for them; only their presence under source is required.
    target.warn_line = Utils.findRequiredView(source, R.id.warn_line, "field 'warn_line'");
    target.date_line = Utils.findRequiredView(source, R.id.date_line, "field 'date_line'");
		// The over-date, type and location rows are bound for clicks only. Their descriptions name
		// just the method, so the target has no fields for them and the xxxClickView fields are
		// the only references.
		view = Utils.findRequiredView(source, R.id.tv_supplies_over_date_ll, "method 'onViewClicked'");
		overDateClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.tv_supplies_type_ll, "method 'onViewClicked'");
		typeClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
		view = Utils.findRequiredView(source, R.id.tv_supplies_loc_ll, "method 'onViewClicked'");
		locClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * this.target is read first and nulled last, so a second call throws IllegalStateException
   * rather than touching already-cleared state.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The twenty-six fields are nulled before any listener is removed. Both groups are
    // independent, so this order carries no dependency.
    target.suppliesListBack = null;
    target.edArticleAdd = null;
    target.ivArticleAdd = null;
    target.ivArticleUpdate = null;
    target.btnFeedback = null;
    target.tvArticleNumMinus = null;
    target.tvArticleNum = null;
    target.tvArticleNumAdd = null;
    target.swArticleWarn = null;
    target.swArticleOverWarn = null;
    target.tvArticleOverDate = null;
    target.tvArticleRemainDate = null;
    target.edArticleUnit = null;
    target.edArticleSpec = null;
    target.edArticleWarnNum = null;
    target.edArticleRemark = null;
    target.edPrice = null;
    target.titlebar = null;
    target.tvArticleType = null;
    target.tvArticleLoc = null;
    target.llArticleWarnNum = null;
    target.llArticleRemainDate = null;
    target.ivPicDel = null;
    target.scrollView = null;
    target.warn_line = null;
    target.date_line = null;

    // Each listener captured the constructor's target parameter, not this.target. If the listener
    // were left attached, a tap after unbind would still call onViewClicked on a target whose view
    // fields are all null.
    backClickView.setOnClickListener(null);
		backClickView = null;
		addClickView.setOnClickListener(null);
		addClickView = null;
		postClickView.setOnClickListener(null);
		postClickView = null;
		numMinusClickView.setOnClickListener(null);
		numMinusClickView = null;
		numClickView.setOnClickListener(null);
		numClickView = null;
		numAddClickView.setOnClickListener(null);
		numAddClickView = null;
		remainDateClickView.setOnClickListener(null);
		remainDateClickView = null;
		picDelClickView.setOnClickListener(null);
		picDelClickView = null;
		overDateClickView.setOnClickListener(null);
		overDateClickView = null;
		typeClickView.setOnClickListener(null);
		typeClickView = null;
		locClickView.setOnClickListener(null);
		locClickView = null;

    // Setting this last is what turns any later unbind into the exception above.
    this.target = null;
  }
}
