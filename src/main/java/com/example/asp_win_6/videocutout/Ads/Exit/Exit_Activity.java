/*
 * Lists the promoted apps from Constant.exitmodelArrayList in a grid, each with a Glide-loaded
 * thumbnail and a title, and opens the tapped app's store page through MainActivity.rateApp. The
 * adapter reads the shared list on every call, so the grid shows whatever the list holds when it
 * asks, and an empty list gives an empty grid. Exit closes every activity of the task and then
 * sends the user to the home screen; Cancel closes only this screen.
 */
package com.example.asp_win_6.videocutout.Ads.Exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.PromoModel;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MainActivity;

/** Exit screen: the promoted apps (a tap opens the store page), Exit leaves the app, Cancel goes back. */
public class Exit_Activity extends Activity {
    /**
     * Base for thumbnails; each item's thumbnail name from PromoModel is appended to it.
     */
    private static final String THUMB_URL = "http://promo.example/App/Trending_Apps/thumbnail/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        GridView grid = findViewById(R.id.grid_exit_apps);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return Constant.exitmodelArrayList.size();
            }

            @Override
            public PromoModel getItem(int position) {
                return Constant.exitmodelArrayList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Recycled rows are reused; Glide's into replaces any earlier request on the same
                // ImageView, so a recycled row does not keep its old image.
                if (view == null) view = getLayoutInflater().inflate(R.layout.exit_app_item, parent, false);
                Glide.with(Exit_Activity.this).load(THUMB_URL + getItem(position).getThumbnail())
                        .into((ImageView) view.findViewById(R.id.img_app));
                ((TextView) view.findViewById(R.id.txt_app)).setText(getItem(position).getTitle());
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped app's package name is passed rather than this app's, so the store
                // page opened is the promoted app's.
                MainActivity.rateApp(Exit_Activity.this, Constant.exitmodelArrayList.get(position).getPackage_name());
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it in the task; the home
                // intent started afterwards takes the user off the app.
                finishAffinity();
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
