/*
 * Connects an IatDemo instance to its inflated layout. The constructor looks up each required view
 * by id inside source, casts it and stores it in a field of target, and gives the iat button and
 * the back button debounced click listeners that both forward to target.onViewClicked. unbind
 * undoes this: it nulls every bound field, detaches both listeners and clears target, so a second
 * call throws IllegalStateException. The constructor runs on the UI thread and must finish before
 * target touches any of these fields.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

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

/**
 * Keeps the target plus the two clickable views, because unbind needs those views again to remove
 * their listeners.
 */
public class IatDemo_ViewBinding<T extends IatDemo> implements Unbinder {
  protected T target;

  private View iatBtnView;

  private View articleAddBackView;

  @UiThread
  public IatDemo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // requested class; the quoted text names the field in that error.
    target.iatBeginSpeakLl = Utils.findRequiredViewAsType(source, R.id.iat_begin_speak_ll, "field 'iatBeginSpeakLl'", LinearLayout.class);
    target.iatSpeakingLl = Utils.findRequiredViewAsType(source, R.id.iat_speaking_ll, "field 'iatSpeakingLl'", LinearLayout.class);
    // The button is fetched once as a plain View so the same object can be cast into the field and
    // also remembered in iatBtnView for unbinding.
    view = Utils.findRequiredView(source, R.id.iat_btn, "field 'iatBtn' and method 'onViewClicked'");
    target.iatBtn = Utils.castView(view, R.id.iat_btn, "field 'iatBtn'", Button.class);
    iatBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so onViewClicked
    // sees at most one of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    // The back button has no field on the target, only a click binding, so just the View reference
    // is kept.
    view = Utils.findRequiredView(source, R.id.article_add_back, "method 'onViewClicked'");
    articleAddBackView = view;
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

    // Detaching the listeners drops the anonymous classes' references to target from views that
    // may outlive it.
    iatBtnView.setOnClickListener(null);
    iatBtnView = null;
    articleAddBackView.setOnClickListener(null);
    articleAddBackView = null;

    // Clearing target last is what makes the guard at the top reject a repeated unbind.
    this.target = null;
  }
}
