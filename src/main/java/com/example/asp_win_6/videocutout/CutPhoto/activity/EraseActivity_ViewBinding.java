/*
 * Looks up every widget of the erase screen in a view tree and stores each one into the matching
 * EraseActivity field. Fourteen of those widgets also get click listeners, and all of them forward
 * to the single target.onViewClicked(View) handler, which has to tell them apart by the clicked
 * view. The binding keeps its own references to the activity and to those fourteen views so that
 * unbind() can later null the activity's fields and detach the listeners. Construction must run on
 * the UI thread after the layout is inflated, and unbind() may be called only once per binding.
 */
package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_6.videocutout.CutPhoto.Utils.DrawingView;
import com.example.asp_win_6.videocutout.R;

public class EraseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(). A null value here is what makes a second
   * unbind() call fail.
   */
  private EraseActivity target;

  /**
   * The clickable views are kept apart from the activity's fields because unbind() nulls those
   * fields before it detaches listeners, and it still needs these references to reach the views.
   */
  private View btnBackView;

  private View btnSaveView;

  private View undoView;

  private View changeBgView;

  private View eraserCutView;

  private View redoView;

  private View cutInSideView;

  private View cutOutSideView;

  private View autoSelectView;

  private View extractSelectView;

  private View eraserView;

  private View smoothView;

  private View restoreView;

  private View zoomView;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole window. Call
   * it only after the content view is set; otherwise the required views are not found and
   * construction throws.
   */
  @UiThread
  public EraseActivity_ViewBinding(EraseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is absent from source or
   * the view has the wrong class, and the quoted description names the field in the message. A
   * layout change that drops or retypes a widget therefore fails here rather than later through a
   * null field.
   */
  @UiThread
  public EraseActivity_ViewBinding(final EraseActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is looked up once, cast into the activity field,
    // saved into the matching private field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous debounced click, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed along so the shared handler can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", ImageView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The views from here on are only stored into the activity and get no listener, so any seek
    // bar change handling has to be wired by the activity itself.
    target.mainRel = Utils.findRequiredViewAsType(source, R.id.main_rel, "field 'mainRel'", RelativeLayout.class);
    target.txtOffset = Utils.findRequiredViewAsType(source, R.id.txt_offset, "field 'txtOffset'", TextView.class);
    target.offsetSeekbar = Utils.findRequiredViewAsType(source, R.id.offset_seekbar, "field 'offsetSeekbar'", SeekBar.class);
    target.txtRadius = Utils.findRequiredViewAsType(source, R.id.txt_radius, "field 'txtRadius'", TextView.class);
    target.radiusSeekbar = Utils.findRequiredViewAsType(source, R.id.radius_seekbar, "field 'radiusSeekbar'", SeekBar.class);
    target.layOffsetSeek = Utils.findRequiredViewAsType(source, R.id.lay_offset_seek, "field 'layOffsetSeek'", LinearLayout.class);
    target.txtOffset1 = Utils.findRequiredViewAsType(source, R.id.txt_offset1, "field 'txtOffset1'", TextView.class);
    target.offsetSeekbar1 = Utils.findRequiredViewAsType(source, R.id.offset_seekbar1, "field 'offsetSeekbar1'", SeekBar.class);
    target.txtThreshold = Utils.findRequiredViewAsType(source, R.id.txt_threshold, "field 'txtThreshold'", TextView.class);
    target.thresholdSeekbar = Utils.findRequiredViewAsType(source, R.id.threshold_seekbar, "field 'thresholdSeekbar'", SeekBar.class);
    target.layThresholdSeek = Utils.findRequiredViewAsType(source, R.id.lay_threshold_seek, "field 'layThresholdSeek'", LinearLayout.class);
    target.bottmlayer = Utils.findRequiredViewAsType(source, R.id.bottmlayer, "field 'bottmlayer'", RelativeLayout.class);
    target.rootRelative = Utils.findRequiredViewAsType(source, R.id.rootRelative, "field 'rootRelative'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.undo, "field 'undo' and method 'onViewClicked'");
    target.undo = Utils.castView(view, R.id.undo, "field 'undo'", ImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeBg, "field 'changeBg' and method 'onViewClicked'");
    target.changeBg = Utils.castView(view, R.id.changeBg, "field 'changeBg'", ImageView.class);
    changeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraserCut, "field 'eraserCut' and method 'onViewClicked'");
    target.eraserCut = Utils.castView(view, R.id.eraserCut, "field 'eraserCut'", ImageView.class);
    eraserCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "field 'redo' and method 'onViewClicked'");
    target.redo = Utils.castView(view, R.id.redo, "field 'redo'", ImageView.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cutInSide, "field 'cutInSide' and method 'onViewClicked'");
    target.cutInSide = Utils.castView(view, R.id.cutInSide, "field 'cutInSide'", ImageView.class);
    cutInSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cutOutSide, "field 'cutOutSide' and method 'onViewClicked'");
    target.cutOutSide = Utils.castView(view, R.id.cutOutSide, "field 'cutOutSide'", ImageView.class);
    cutOutSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.extractOffset = Utils.findRequiredViewAsType(source, R.id.extractOffset, "field 'extractOffset'", TextView.class);
    target.extractSeekbar = Utils.findRequiredViewAsType(source, R.id.extract_seekbar, "field 'extractSeekbar'", SeekBar.class);
    target.llextract = Utils.findRequiredViewAsType(source, R.id.llextract, "field 'llextract'", LinearLayout.class);
    // DrawingView is the app's own widget class, so if the layout uses a different class for
    // drawingview, the type check in this call throws.
    target.drawingView = Utils.findRequiredViewAsType(source, R.id.drawingview, "field 'drawingView'", DrawingView.class);
    target.mainRelParent = Utils.findRequiredViewAsType(source, R.id.main_rel_parent, "field 'mainRelParent'", RelativeLayout.class);
    target.smoothSeekbar = Utils.findRequiredViewAsType(source, R.id.smooth_seekbar, "field 'smoothSeekbar'", SeekBar.class);
    target.smoothOffset = Utils.findRequiredViewAsType(source, R.id.smoothOffset, "field 'smoothOffset'", TextView.class);
    target.llsmooth = Utils.findRequiredViewAsType(source, R.id.llsmooth, "field 'llsmooth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.autoSelect, "field 'autoSelect' and method 'onViewClicked'");
    target.autoSelect = Utils.castView(view, R.id.autoSelect, "field 'autoSelect'", ImageView.class);
    autoSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.extractSelect, "field 'extractSelect' and method 'onViewClicked'");
    target.extractSelect = Utils.castView(view, R.id.extractSelect, "field 'extractSelect'", ImageView.class);
    extractSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser, "field 'eraser' and method 'onViewClicked'");
    target.eraser = Utils.castView(view, R.id.eraser, "field 'eraser'", ImageView.class);
    eraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth, "field 'smooth' and method 'onViewClicked'");
    target.smooth = Utils.castView(view, R.id.smooth, "field 'smooth'", ImageView.class);
    smoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore, "field 'restore' and method 'onViewClicked'");
    target.restore = Utils.castView(view, R.id.restore, "field 'restore'", ImageView.class);
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last of the fourteen listeners. Adding another clickable widget means adding its lookup here
    // and also its setOnClickListener(null) and field resets in unbind().
    view = Utils.findRequiredView(source, R.id.zoom, "field 'zoom' and method 'onViewClicked'");
    target.zoom = Utils.castView(view, R.id.zoom, "field 'zoom'", ImageView.class);
    zoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the activity's fields can still be
    // cleared through it.
    EraseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the activity is reset to null. Activity code that touches
    // these widgets after unbind() will meet null.
    target.btnBack = null;
    target.btnSave = null;
    target.mainRel = null;
    target.txtOffset = null;
    target.offsetSeekbar = null;
    target.txtRadius = null;
    target.radiusSeekbar = null;
    target.layOffsetSeek = null;
    target.txtOffset1 = null;
    target.offsetSeekbar1 = null;
    target.txtThreshold = null;
    target.thresholdSeekbar = null;
    target.layThresholdSeek = null;
    target.bottmlayer = null;
    target.rootRelative = null;
    target.undo = null;
    target.changeBg = null;
    target.eraserCut = null;
    target.redo = null;
    target.cutInSide = null;
    target.cutOutSide = null;
    target.extractOffset = null;
    target.extractSeekbar = null;
    target.llextract = null;
    target.drawingView = null;
    target.mainRelParent = null;
    target.smoothSeekbar = null;
    target.smoothOffset = null;
    target.llsmooth = null;
    target.autoSelect = null;
    target.extractSelect = null;
    target.eraser = null;
    target.smooth = null;
    target.restore = null;
    target.zoom = null;

    // Removing each listener drops the captured reference to the activity held by its anonymous
    // class, and the private view field is then cleared too.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    changeBgView.setOnClickListener(null);
    changeBgView = null;
    eraserCutView.setOnClickListener(null);
    eraserCutView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    cutInSideView.setOnClickListener(null);
    cutInSideView = null;
    cutOutSideView.setOnClickListener(null);
    cutOutSideView = null;
    autoSelectView.setOnClickListener(null);
    autoSelectView = null;
    extractSelectView.setOnClickListener(null);
    extractSelectView = null;
    eraserView.setOnClickListener(null);
    eraserView = null;
    smoothView.setOnClickListener(null);
    smoothView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
    zoomView.setOnClickListener(null);
    zoomView = null;
  }
}
