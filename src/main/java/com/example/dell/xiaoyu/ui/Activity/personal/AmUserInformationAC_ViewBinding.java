/*
 * Binds the views of an AmUserInformationAC layout to the activity's fields, routes seven
 * clickable views to its handlers, and undoes all of it in unbind. The constructor runs on the UI
 * thread with a source view that already holds the layout. It looks up each id, casts the view to
 * the field's type and stores it on target. For clickable views it also keeps the View in a
 * private field, so unbind can later detach the listener. Six of those listeners forward to
 * AmUserInformation and one forwards to UserInformation.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class AmUserInformationAC_ViewBinding<T extends AmUserInformationAC> implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each private View field holds one clickable view apart from target's fields, so unbind can
   * still clear its listener after target's fields are nulled.
   */
  private View reAddFingerprintView;

  private View tvMasterNameView;

  private View tvDeleteUserView;

  private View imgBackView;

  private View tvOkView;

  private View reMasterJurisdictionView;

  /**
   * ll_set_permission gets a click listener but no target field, so this is the only reference
   * kept to it.
   */
  private View llSetPermissionView;

  @UiThread
  public AmUserInformationAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.tvQx = Utils.findRequiredViewAsType(source, R.id.tv_qx, "field 'tvQx'", TextView.class);
    target.goTo = Utils.findRequiredViewAsType(source, R.id.go_to, "field 'goTo'", ImageView.class);
    target.reFingerprintNum = Utils.findRequiredViewAsType(source, R.id.re_fingerprint_num, "field 'reFingerprintNum'", RelativeLayout.class);
    // Fields bound with findRequiredView get a plain View, so no type is checked for them.
    target.lineFingerprintNum = Utils.findRequiredView(source, R.id.line_fingerprint_num, "field 'lineFingerprintNum'");
    // Views that are both a field and a click target are looked up once as a View and then cast,
    // so the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.re_add_fingerprint, "field 're_add_fingerprint' and method 'AmUserInformation'");
    target.re_add_fingerprint = Utils.castView(view, R.id.re_add_fingerprint, "field 're_add_fingerprint'", RelativeLayout.class);
    reAddFingerprintView = view;
    // DebouncingOnClickListener drops a click that follows too soon after another debounced click,
    // so a fast double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; AmUserInformation receives clicks from six different views and
        // has to branch on this view to tell them apart.
        target.AmUserInformation(p0);
      }
    });
    target.tv_master_img = Utils.findRequiredViewAsType(source, R.id.tv_master_img, "field 'tv_master_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_master_name, "field 'tv_master_name' and method 'AmUserInformation'");
    target.tv_master_name = Utils.castView(view, R.id.tv_master_name, "field 'tv_master_name'", TextView.class);
    tvMasterNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AmUserInformation(p0);
      }
    });
    target.tv_master_phone = Utils.findRequiredViewAsType(source, R.id.tv_master_phone, "field 'tv_master_phone'", TextView.class);
    target.tv_master_jurisdiction = Utils.findRequiredViewAsType(source, R.id.tv_master_jurisdiction, "field 'tv_master_jurisdiction'", TextView.class);
    // The field name and the id differ here (recyclerView and re_view); the layout must contain
    // the id, not the field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.re_view, "field 'recyclerView'", RecyclerView.class);
    target.ly_key = Utils.findRequiredViewAsType(source, R.id.ly_key, "field 'ly_key'", LinearLayout.class);
    // tv_delete_user is the only click target routed to UserInformation rather than
    // AmUserInformation.
    view = Utils.findRequiredView(source, R.id.tv_delete_user, "field 'tv_delete_user' and method 'UserInformation'");
    // The cast is to Button, so the layout's tv_delete_user must be a Button or subclass even
    // though its id starts with tv.
    target.tv_delete_user = Utils.castView(view, R.id.tv_delete_user, "field 'tv_delete_user'", Button.class);
    tvDeleteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserInformation(p0);
      }
    });
    target.key_or = Utils.findRequiredViewAsType(source, R.id.key_or, "field 'key_or'", Switch.class);
    target.tv_key_name = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tv_key_name'", TextView.class);
    target.tv_key_phone = Utils.findRequiredViewAsType(source, R.id.tv_key_phone, "field 'tv_key_phone'", TextView.class);
    target.re_modify_fingerprint = Utils.findRequiredViewAsType(source, R.id.re_modify_fingerprint, "field 're_modify_fingerprint'", RelativeLayout.class);
    target.tv_permissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tv_permissions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'AmUserInformation'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AmUserInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'AmUserInformation'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AmUserInformation(p0);
      }
    });
    target.failure = Utils.findRequiredViewAsType(source, R.id.failure, "field 'failure'", TextView.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
    target.add_zhiwen = Utils.findRequiredViewAsType(source, R.id.add_zhiwen, "field 'add_zhiwen'", TextView.class);
    target.re_key_or = Utils.findRequiredViewAsType(source, R.id.re_key_or, "field 're_key_or'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.re_master_jurisdiction, "field 're_master_jurisdiction' and method 'AmUserInformation'");
    target.re_master_jurisdiction = Utils.castView(view, R.id.re_master_jurisdiction, "field 're_master_jurisdiction'", LinearLayout.class);
    reMasterJurisdictionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AmUserInformation(p0);
      }
    });
    target.tv_time_state = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'tv_time_state'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.lineModifyFingerprint = Utils.findRequiredView(source, R.id.line_modify_fingerprint, "field 'lineModifyFingerprint'");
    target.lineMasterJurisdiction = Utils.findRequiredView(source, R.id.line_master_jurisdiction, "field 'lineMasterJurisdiction'");
    target.lineKeyOr = Utils.findRequiredView(source, R.id.line_key_or, "field 'lineKeyOr'");
    target.lineAddFingerprint1 = Utils.findRequiredView(source, R.id.line_add_fingerprint1, "field 'lineAddFingerprint1'");
    target.lineAddFingerprint2 = Utils.findRequiredView(source, R.id.line_add_fingerprint2, "field 'lineAddFingerprint2'");
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_master_department, "field 'tv_department'", TextView.class);
    target.tv_master = Utils.findRequiredViewAsType(source, R.id.tv_master_id_master, "field 'tv_master'", TextView.class);
    target.ll_master = Utils.findRequiredViewAsType(source, R.id.ll_master, "field 'll_master'", LinearLayout.class);
    target.ly_key_view = Utils.findRequiredView(source, R.id.ly_key_view, "field 'ly_key_view'");
    target.llMasterDepartment = Utils.findRequiredViewAsType(source, R.id.ll_master_department, "field 'llMasterDepartment'", RelativeLayout.class);
    // Field go_to is bound to id tv_master_name_goto, while field goTo near the top is bound to id
    // go_to; the two are easy to confuse.
    target.go_to = Utils.findRequiredViewAsType(source, R.id.tv_master_name_goto, "field 'go_to'", ImageView.class);
    // The description names only the method because no field is bound, but a missing
    // ll_set_permission still makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.ll_set_permission, "method 'AmUserInformation'");
    llSetPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AmUserInformation(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the work, so a second unbind
    // hits the null check and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree; activity code
    // that reads these fields after unbind gets null.
    target.tvQx = null;
    target.goTo = null;
    target.reFingerprintNum = null;
    target.lineFingerprintNum = null;
    target.re_add_fingerprint = null;
    target.tv_master_img = null;
    target.tv_master_name = null;
    target.tv_master_phone = null;
    target.tv_master_jurisdiction = null;
    target.recyclerView = null;
    target.ly_key = null;
    target.tv_delete_user = null;
    target.key_or = null;
    target.tv_key_name = null;
    target.tv_key_phone = null;
    target.re_modify_fingerprint = null;
    target.tv_permissions = null;
    target.img_back = null;
    target.tv_ok = null;
    target.failure = null;
    target.img_add = null;
    target.add_zhiwen = null;
    target.re_key_or = null;
    target.re_master_jurisdiction = null;
    target.tv_time_state = null;
    target.tv_time = null;
    target.lineModifyFingerprint = null;
    target.lineMasterJurisdiction = null;
    target.lineKeyOr = null;
    target.lineAddFingerprint1 = null;
    target.lineAddFingerprint2 = null;
    target.tv_department = null;
    target.tv_master = null;
    target.ll_master = null;
    target.ly_key_view = null;
    target.llMasterDepartment = null;
    target.go_to = null;

    // Each anonymous listener captures target, so the listeners are removed from the views
    // themselves; otherwise a view outliving the binding would keep the activity reachable.
    reAddFingerprintView.setOnClickListener(null);
    reAddFingerprintView = null;
    tvMasterNameView.setOnClickListener(null);
    tvMasterNameView = null;
    tvDeleteUserView.setOnClickListener(null);
    tvDeleteUserView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    reMasterJurisdictionView.setOnClickListener(null);
    reMasterJurisdictionView = null;
    llSetPermissionView.setOnClickListener(null);
    llSetPermissionView = null;
  }
}
