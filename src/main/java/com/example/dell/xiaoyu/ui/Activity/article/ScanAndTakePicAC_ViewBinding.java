/*
 * Binds a ScanAndTakePicAC to its layout. The constructor finds each required view by id in source
 * and stores it in the activity's fields, and gives the back, shutter, album and flash views
 * debounced listeners that all call onViewClicked, which picks the action by view id. Those four
 * views are also kept here so unbind can later detach their listeners; unbind then nulls the
 * activity's fields and target, and a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.zxing.view.ViewfinderView;

public class ScanAndTakePicAC_ViewBinding<T extends ScanAndTakePicAC> implements Unbinder {
  protected T target;

  private View scanImgBackView;

  private View scanTakeView;

  private View scanAlbumView;

  private View scanFlashLightView;

  @UiThread
  public ScanAndTakePicAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class, naming the
    // field from the quoted text.
    target.mPhotoSurfaceView = Utils.findRequiredViewAsType(source, R.id.photo_surface, "field 'mPhotoSurfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.capture_viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    // Each clickable view is fetched once, cast into its field and remembered below so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.scan_img_back, "field 'scanImgBack' and method 'onViewClicked'");
    target.scanImgBack = Utils.castView(view, R.id.scan_img_back, "field 'scanImgBack'", ImageButton.class);
    scanImgBackView = view;
    // Rapid repeat clicks are dropped before doClick, so onViewClicked sees at most one of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_take, "field 'scanTake' and method 'onViewClicked'");
    target.scanTake = Utils.castView(view, R.id.scan_take, "field 'scanTake'", ImageView.class);
    scanTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group is only stored; the activity sets its change listener itself in init.
    target.scanRg = Utils.findRequiredViewAsType(source, R.id.scan_rg, "field 'scanRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.scan_album, "field 'scanAlbum' and method 'onViewClicked'");
    target.scanAlbum = Utils.castView(view, R.id.scan_album, "field 'scanAlbum'", ImageView.class);
    scanAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_flash_light, "field 'scanFlashLight' and method 'onViewClicked'");
    target.scanFlashLight = Utils.castView(view, R.id.scan_flash_light, "field 'scanFlashLight'", TextView.class);
    scanFlashLightView = view;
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
    // target is null only after an earlier unbind, so this call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoSurfaceView = null;
    target.viewfinderView = null;
    target.scanImgBack = null;
    target.scanTake = null;
    target.scanRg = null;
    target.scanAlbum = null;
    target.scanFlashLight = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous
    // classes.
    scanImgBackView.setOnClickListener(null);
    scanImgBackView = null;
    scanTakeView.setOnClickListener(null);
    scanTakeView = null;
    scanAlbumView.setOnClickListener(null);
    scanAlbumView = null;
    scanFlashLightView.setOnClickListener(null);
    scanFlashLightView = null;

    this.target = null;
  }
}
