/*
 * Connects a MyGalleryActivity to the views in its layout. The constructor finds each view by id,
 * stores it in the activity's fields and routes back-button clicks to the activity's
 * onViewClicked. unbind reverses this by clearing those fields and removing the click listener.
 * Binding must happen before the activity reads the fields, and unbind may be called only once.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_6.videocutout.R;

public class MyGalleryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MyGalleryActivity target;

    /**
     * Kept so that unbind can remove the click listener from the back button after the activity's
     * fields are cleared.
     */
    private View btnBackView;

    @UiThread
    public MyGalleryActivity_ViewBinding(MyGalleryActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGalleryActivity_ViewBinding(final MyGalleryActivity target, View source) {
        this.target = target;

        View view;
        // The description text only appears in the exception that ButterKnife throws when the id
        // is missing from the layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        // The debouncing listener ignores repeat taps that arrive while an earlier click is still
        // being handled.
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", ImageView.class);
        target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", ImageView.class);
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", LinearLayout.class);
        target.errorDisplay = Utils.findRequiredViewAsType(source, R.id.text_view_error, "field 'errorDisplay'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view_image_select, "field 'gridView'", GridView.class);
        target.mainrl = Utils.findRequiredViewAsType(source, R.id.mainrl, "field 'mainrl'", RelativeLayout.class);
        target.layoutImageSelect = Utils.findRequiredViewAsType(source, R.id.layout_image_select, "field 'layoutImageSelect'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGalleryActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.toolbarTitle = null;
        target.btnSave = null;
        target.btnHome = null;
        target.myToolbar = null;
        target.errorDisplay = null;
        target.gridView = null;
        target.mainrl = null;
        target.layoutImageSelect = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer holds it.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
