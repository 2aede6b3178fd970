/*
 * Connects CameraActivity's fields to views found by id and sends clicks from four image buttons
 * to the activity. The constructor looks up each view, casts it to the field's type and, for the
 * buttons, attaches a debouncing listener that passes the clicked view to onViewClicked(View).
 * Because all four buttons share that one method, the activity has to tell them apart by the view
 * it receives. The clickable views are also kept here so that unbind() can detach their listeners
 * after it has cleared the activity's fields. unbind() may be called only once.
 */
package com.example.asp_win_6.videocutout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.commonView.CBTextView;
import com.google.android.cameraview.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * These four fields hold the clickable views apart from the activity's fields, because unbind()
   * nulls the activity's fields first and still needs these views to remove the listeners.
   */
  private View backimgView;

  private View switchFlashView;

  private View takePictureView;

  private View switchCameraView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the search root, so every bound id has to exist somewhere in
    // the activity's full view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is missing or the view
    // has another type, so no field is left silently null.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.backimg, "field 'backimg' and method 'onViewClicked'");
    target.backimg = Utils.castView(view, R.id.backimg, "field 'backimg'", ImageView.class);
    backimgView = view;
    // A debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CBTextView.class);
    view = Utils.findRequiredView(source, R.id.switch_flash, "field 'switchFlash' and method 'onViewClicked'");
    target.switchFlash = Utils.castView(view, R.id.switch_flash, "field 'switchFlash'", ImageView.class);
    switchFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture, "field 'takePicture' and method 'onViewClicked'");
    target.takePicture = Utils.castView(view, R.id.take_picture, "field 'takePicture'", ImageView.class);
    takePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switchCamera' and method 'onViewClicked'");
    target.switchCamera = Utils.castView(view, R.id.switch_camera, "field 'switchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views have no click handlers and are only assigned to the activity's fields.
    target.rllayout = Utils.findRequiredViewAsType(source, R.id.rllayout, "field 'rllayout'", RelativeLayout.class);
    target.mainrl = Utils.findRequiredViewAsType(source, R.id.mainrl, "field 'mainrl'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second call finds no target and throws, so the owner must call unbind() exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera = null;
    target.backimg = null;
    target.title = null;
    target.switchFlash = null;
    target.takePicture = null;
    target.switchCamera = null;
    target.rllayout = null;
    target.mainrl = null;
    target.root = null;
    target.view = null;

    // Each anonymous listener holds the activity, so leaving a listener attached would keep the
    // destroyed activity reachable from its view.
    backimgView.setOnClickListener(null);
    backimgView = null;
    switchFlashView.setOnClickListener(null);
    switchFlashView = null;
    takePictureView.setOnClickListener(null);
    takePictureView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
