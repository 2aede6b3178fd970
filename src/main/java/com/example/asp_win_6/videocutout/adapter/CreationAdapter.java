package com.example.asp_win_6.videocutout.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of saved images (file paths): a thumbnail with share and delete buttons. Delete asks
 * first, removes the file and its entry from the list.
 */
public class CreationAdapter extends BaseAdapter {

    private final Context context;
    private final Activity activity;
    private final ArrayList<String> imagePaths;

    public CreationAdapter(Context context, Activity activity, ArrayList<String> imagePaths) {
        this.context = context;
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public String getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.creation_grid_item, parent, false);
        }
        final String path = imagePaths.get(position);
        Glide.with(context).load(path).into((ImageView) convertView.findViewById(R.id.img_creation_item));
        convertView.findViewById(R.id.btn_creation_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(path);
            }
        });
        convertView.findViewById(R.id.btn_creation_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(path);
            }
        });
        return convertView;
    }

    private void share(String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.creation_share_via)));
    }

    private void confirmDelete(final String path) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.creation_delete_question)
                .setNegativeButton(R.string.creation_no, null)
                .setPositiveButton(R.string.creation_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (new File(path).delete()) {
                            imagePaths.remove(path);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(activity, R.string.creation_delete_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }
}
