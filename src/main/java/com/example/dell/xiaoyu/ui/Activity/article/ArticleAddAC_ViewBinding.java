/*
 * Connects an ArticleAddAC screen to its layout. The constructor looks up each required view by id
 * and casts it into the matching target field. For each clickable view it also keeps the view in a
 * private field and installs a DebouncingOnClickListener that routes the click to
 * target.onViewClicked. unbind reverses this by nulling the target fields and detaching the
 * listeners through the stored views. Three clickable containers get a listener but no target
 * field, so this class holds their only reference. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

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

public class ArticleAddAC_ViewBinding<T extends ArticleAddAC> implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already released.
     */
    protected T target;

    /**
     * Each stored view is held only so unbind can remove the listener from the same view that the
     * constructor wired.
     */
    private View view2131230837;

    private View view2131231600;

    private View view2131230838;

    private View view2131232632;

    private View view2131232629;

    private View view2131232630;

    private View view2131231699;

    private View view2131231601;

    private View view2131232634;

    private View view2131232638;

    private View view2131232626;

    @UiThread
    public ArticleAddAC_ViewBinding(final T target, View source) {
        this.target = target;

        // A single scratch variable is reused for every clickable lookup; each result is copied
        // into its own field right after the cast, before the variable is reassigned.
        View view;
        // findRequiredView throws if the id is absent from source, and its description string
        // names the field and method so the error points at what failed.
        view = Utils.findRequiredView(source, R.id.article_add_back, "field 'articleListBack' and method 'onViewClicked'");
        // castView checks the found view against ImageButton and throws with the field name if the
        // view has another type.
        target.articleListBack = Utils.castView(view, R.id.article_add_back, "field 'articleListBack'", ImageButton.class);
        view2131230837 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view shares onViewClicked, so the target must tell them apart by
                // the view it receives, for example by its id.
                target.onViewClicked(p0);
            }
        });
        // Views without a listener use findRequiredViewAsType, which does the lookup and the cast
        // in one call.
        target.edArticleAdd = Utils.findRequiredViewAsType(source, R.id.ed_article_add, "field 'edArticleAdd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_article_add, "field 'ivArticleAdd' and method 'onViewClicked'");
        target.ivArticleAdd = Utils.castView(view, R.id.iv_article_add, "field 'ivArticleAdd'", ImageView.class);
        view2131231600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivArticleUpdate = Utils.findRequiredViewAsType(source, R.id.iv_article_update, "field 'ivArticleUpdate'", ImageView.class);
        // Field names need not match ids: btnFeedback comes from article_add_post, just as
        // articleListBack comes from article_add_back.
        view = Utils.findRequiredView(source, R.id.article_add_post, "field 'btnFeedback' and method 'onViewClicked'");
        target.btnFeedback = Utils.castView(view, R.id.article_add_post, "field 'btnFeedback'", Button.class);
        view2131230838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The minus, count and add text views all forward taps, so all three are handled in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_article_num_minus, "field 'tvArticleNumMinus' and method 'onViewClicked'");
        target.tvArticleNumMinus = Utils.castView(view, R.id.tv_article_num_minus, "field 'tvArticleNumMinus'", TextView.class);
        view2131232632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_article_num, "field 'tvArticleNum' and method 'onViewClicked'");
        target.tvArticleNum = Utils.castView(view, R.id.tv_article_num, "field 'tvArticleNum'", TextView.class);
        view2131232629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_article_num_add, "field 'tvArticleNumAdd' and method 'onViewClicked'");
        target.tvArticleNumAdd = Utils.castView(view, R.id.tv_article_num_add, "field 'tvArticleNumAdd'", TextView.class);
        view2131232630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switches, date labels, inputs and containers from here on get no listener; the
        // target only reads and writes them.
        target.swArticleWarn = Utils.findRequiredViewAsType(source, R.id.sw_article_warn, "field 'swArticleWarn'", Switch.class);
        target.swArticleOverWarn = Utils.findRequiredViewAsType(source, R.id.sw_article_over_warn, "field 'swArticleOverWarn'", Switch.class);
        target.tvArticleOverDate = Utils.findRequiredViewAsType(source, R.id.tv_article_over_date, "field 'tvArticleOverDate'", TextView.class);
        target.tvArticleRemainDate = Utils.findRequiredViewAsType(source, R.id.tv_article_remain_date, "field 'tvArticleRemainDate'", TextView.class);
        target.edArticleUnit = Utils.findRequiredViewAsType(source, R.id.ed_article_unit, "field 'edArticleUnit'", EditText.class);
        target.edArticleSpec = Utils.findRequiredViewAsType(source, R.id.ed_article_spec, "field 'edArticleSpec'", EditText.class);
        target.edArticleWarnNum = Utils.findRequiredViewAsType(source, R.id.ed_article_warn_num, "field 'edArticleWarnNum'", EditText.class);
        target.edArticleRemark = Utils.findRequiredViewAsType(source, R.id.ed_article_remark, "field 'edArticleRemark'", EditText.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TextView.class);
        target.tvArticleType = Utils.findRequiredViewAsType(source, R.id.tv_article_type, "field 'tvArticleType'", TextView.class);
        target.tvArticleLoc = Utils.findRequiredViewAsType(source, R.id.tv_article_loc, "field 'tvArticleLoc'", TextView.class);
        target.llArticleWarnNum = Utils.findRequiredViewAsType(source, R.id.ll_article_warn_num, "field 'llArticleWarnNum'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_article_remain_date, "field 'llArticleRemainDate' and method 'onViewClicked'");
        target.llArticleRemainDate = Utils.castView(view, R.id.ll_article_remain_date, "field 'llArticleRemainDate'", LinearLayout.class);
        view2131231699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_article_del, "field 'ivPicDel' and method 'onViewClicked'");
        target.ivPicDel = Utils.castView(view, R.id.iv_article_del, "field 'ivPicDel'", ImageView.class);
        view2131231601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.article_add_scroll, "field 'scrollView'", ScrollView.class);
        // warn_line and date_line stay as plain View because no cast type is requested.
        target.warn_line = Utils.findRequiredView(source, R.id.warn_line, "field 'warn_line'");
        target.date_line = Utils.findRequiredView(source, R.id.date_line, "field 'date_line'");
        // These three containers have no field in the target; the private field assigned next is
        // their only reference, and unbind needs it.
        view = Utils.findRequiredView(source, R.id.tv_article_over_date_ll, "method 'onViewClicked'");
        view2131232634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_article_type_ll, "method 'onViewClicked'");
        view2131232638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_article_loc_ll, "method 'onViewClicked'");
        view2131232626 = view;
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
        // target is read first and nulled before any fields are cleared, so a repeated unbind
        // throws instead of running again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list mirrors the constructor's lookups; a binding added there needs a matching null
        // here.
        target.articleListBack = null;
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
        target.titlebar = null;
        target.tvArticleType = null;
        target.tvArticleLoc = null;
        target.llArticleWarnNum = null;
        target.llArticleRemainDate = null;
        target.ivPicDel = null;
        target.scrollView = null;
        target.warn_line = null;
        target.date_line = null;

        // Each stored view drops its listener before its reference is cleared, so the view no
        // longer reaches the listener or the target that listener captured.
        view2131230837.setOnClickListener(null);
        view2131230837 = null;
        view2131231600.setOnClickListener(null);
        view2131231600 = null;
        view2131230838.setOnClickListener(null);
        view2131230838 = null;
        view2131232632.setOnClickListener(null);
        view2131232632 = null;
        view2131232629.setOnClickListener(null);
        view2131232629 = null;
        view2131232630.setOnClickListener(null);
        view2131232630 = null;
        view2131231699.setOnClickListener(null);
        view2131231699 = null;
        view2131231601.setOnClickListener(null);
        view2131231601 = null;
        view2131232634.setOnClickListener(null);
        view2131232634 = null;
        view2131232638.setOnClickListener(null);
        view2131232638 = null;
        view2131232626.setOnClickListener(null);
        view2131232626 = null;
    }
}
