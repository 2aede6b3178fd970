/*
 * Binds the same four widget ids as the PasteActivity binding, but into a Paste target. The
 * lookups fill its cutRecyclearView, llcut, cutTabIcon and cutPhoto fields, and unbind() nulls
 * them again.
 */
package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asp_win_6.videocutout.R;

public class Paste_ViewBinding implements Unbinder {
  private Paste target;

  @UiThread
  public Paste_ViewBinding(Paste target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of a different class makes the lookup throw, so construction fails
   * instead of leaving a field null.
   */
  @UiThread
  public Paste_ViewBinding(Paste target, View source) {
    this.target = target;

    target.cutRecyclearView = Utils.findRequiredViewAsType(source, R.id.cutRecyclearView, "field 'cutRecyclearView'", RecyclerView.class);
    target.llcut = Utils.findRequiredViewAsType(source, R.id.llcut, "field 'llcut'", LinearLayout.class);
    target.cutTabIcon = Utils.findRequiredViewAsType(source, R.id.b0, "field 'cutTabIcon'", ImageView.class);
    target.cutPhoto = Utils.findRequiredViewAsType(source, R.id.cutPhoto, "field 'cutPhoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Paste target = this.target;
    // The target is nulled on first use, so a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cutRecyclearView = null;
    target.llcut = null;
    target.cutTabIcon = null;
    target.cutPhoto = null;
  }
}
