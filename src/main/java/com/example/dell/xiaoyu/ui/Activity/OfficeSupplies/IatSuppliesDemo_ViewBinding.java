/*
 * Connects an IatSuppliesDemo to the views under one root view and sends taps on two controls to
 * its onViewClicked(View), then undoes all of it in unbind. The constructor looks up each required
 * view once, stores most of them on the target and keeps the two clickable views locally. unbind
 * nulls the thirteen view fields, detaches both listeners and drops the target. It can succeed
 * only once per binding.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class IatSuppliesDemo_ViewBinding<T extends IatSuppliesDemo> implements Unbinder {
  protected T target;

	/**
	 * Kept only so unbind can remove the listener set in the constructor; nulled there.
	 */
	private View iatBtnClickView;

	private View articleAddBackClickView;

	/**
	 * Must run on the main thread. Lookups run top to bottom, and the first id missing from
	 * source, or a view that does not cast to the named class, makes Utils throw. Fields and
	 * listeners set before that point stay in place. The quoted strings only feed those error
	 * messages.
	 */
	@UiThread
  public IatSuppliesDemo_ViewBinding(T target, View source) {
    this.target = target;

    target.iatBeginSpeakLl = Utils.findRequiredViewAsType(source, R.id.iat_begin_speak_ll, "field 'iatBeginSpeakLl'", LinearLayout.class);
    target.iatSpeakingLl = Utils.findRequiredViewAsType(source, R.id.iat_speaking_ll, "field 'iatSpeakingLl'", LinearLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iat_btn, "field 'iatBtn' and method 'onViewClicked'");
    target.iatBtn = Utils.castView(view, R.id.iat_btn, "field 'iatBtn'", Button.class);
		iatBtnClickView = view;
		// The anonymous listener captures the constructor's target parameter, not this.target.
		// Clearing this.target in unbind therefore does not silence it; removing the listener
		// does.
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iatVoiceSpeaking = Utils.findRequiredViewAsType(source, R.id.iat_voice_speaking, "field 'iatVoiceSpeaking'", ImageView.class);
    target.iatVoiceSpeakingBtn = Utils.findRequiredViewAsType(source, R.id.iat_voice_speaking_btn, "field 'iatVoiceSpeakingBtn'", Button.class);
    target.iatNameText = Utils.findRequiredViewAsType(source, R.id.iat_name_text, "field 'iatNameText'", EditText.class);
    target.iatDateText = Utils.findRequiredViewAsType(source, R.id.iat_date_text, "field 'iatDateText'", EditText.class);
    target.iatNumText = Utils.findRequiredViewAsType(source, R.id.iat_num_text, "field 'iatNumText'", EditText.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    target.llGet = Utils.findRequiredViewAsType(source, R.id.ll_get, "field 'llGet'", LinearLayout.class);
    target.iatArticleRv = Utils.findRequiredViewAsType(source, R.id.iat_article_rv, "field 'iatArticleRv'", RecyclerView.class);
    target.iatNameText2 = Utils.findRequiredViewAsType(source, R.id.iat_name_text2, "field 'iatNameText2'", EditText.class);
    target.iatNumText2 = Utils.findRequiredViewAsType(source, R.id.iat_num_text2, "field 'iatNumText2'", EditText.class);
		// article_add_back is bound for clicks only, so the target gets no field for it and
		// articleAddBackClickView is the sole reference kept here.
		view = Utils.findRequiredView(source, R.id.article_add_back, "method 'onViewClicked'");
		articleAddBackClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * this.target is read first and nulled last, so a second call throws IllegalStateException
   * instead of repeating the teardown.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iatBeginSpeakLl = null;
    target.iatSpeakingLl = null;
    target.iatBtn = null;
    target.iatVoiceSpeaking = null;
    target.iatVoiceSpeakingBtn = null;
    target.iatNameText = null;
    target.iatDateText = null;
    target.iatNumText = null;
    target.llRemind = null;
    target.llGet = null;
    target.iatArticleRv = null;
    target.iatNameText2 = null;
    target.iatNumText2 = null;

    // Without this, a later tap would still reach onViewClicked on a target whose view fields are
    // already null.
    iatBtnClickView.setOnClickListener(null);
		iatBtnClickView = null;
		articleAddBackClickView.setOnClickListener(null);
		articleAddBackClickView = null;

    this.target = null;
  }
}
