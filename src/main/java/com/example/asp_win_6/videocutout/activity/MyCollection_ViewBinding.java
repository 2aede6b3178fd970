/*
 * Connects MyCollection's back button, title, empty-state image, grid and ad container to the
 * views with those ids, failing with an exception if any of them is missing. Only the back button
 * gets a listener, a debouncing one that calls the no-argument onViewClicked(). Its view is kept
 * here so that unbind() can detach the listener after clearing the activity's fields. A second
 * call to unbind() throws.
 */
package com.example.asp_win_6.videocutout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.commonView.CBTextView;

public class MyCollection_ViewBinding implements Unbinder {
  private MyCollection target;

  private View btnBackView;

  @UiThread
  public MyCollection_ViewBinding(MyCollection target) {
    // Searches the whole window hierarchy, so this works only after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollection_ViewBinding(final MyCollection target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", CBTextView.class);
    // The noImage field is bound to the view with id novideoimg.
    target.noImage = Utils.findRequiredViewAsType(source, R.id.novideoimg, "field 'noImage'", ImageView.class);
    target.lstList = Utils.findRequiredViewAsType(source, R.id.lstList, "field 'lstList'", GridView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.noImage = null;
    target.lstList = null;
    target.adsLayout = null;

    // The listener holds the activity, so it is removed to stop the back button from keeping the
    // finished screen reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
