/*
 * Binds ScenceCodeSearchAC's back button, code field and submit button from the source layout, and
 * sends clicks on the two buttons to onViewClicked. The field is only looked up and type-checked
 * and gets no listener, so only the two clickable views are kept in private fields for unbind to
 * detach. unbind clears all three target fields, removes both listeners and drops the target; a
 * second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceCodeSearchAC_ViewBinding<T extends ScenceCodeSearchAC> implements Unbinder {
  protected T target;

  private View view2131232321;

  private View view2131231033;

  @UiThread
  public ScenceCodeSearchAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scence_code_join_back, "field 'scenceCodeJoinBack' and method 'onViewClicked'");
    target.scenceCodeJoinBack = Utils.castView(view, R.id.scence_code_join_back, "field 'scenceCodeJoinBack'", ImageButton.class);
    view2131232321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call and throws if the id
    // is missing or the view is not an EditText.
    target.edScenceCode = Utils.findRequiredViewAsType(source, R.id.ed_scence_code, "field 'edScenceCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_scence_code_post, "field 'btnScenceCodePost' and method 'onViewClicked'");
    target.btnScenceCodePost = Utils.castView(view, R.id.btn_scence_code_post, "field 'btnScenceCodePost'", Button.class);
    view2131231033 = view;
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
    // The target becomes null at the end of this method, so only the first call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceCodeJoinBack = null;
    target.edScenceCode = null;
    target.btnScenceCodePost = null;

    view2131232321.setOnClickListener(null);
    view2131232321 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;

    this.target = null;
  }
}
