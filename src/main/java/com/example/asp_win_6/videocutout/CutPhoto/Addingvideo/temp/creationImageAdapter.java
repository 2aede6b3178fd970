/*
 * Shows saved image files in a RecyclerView, each cell with delete and share buttons. Binding
 * loads the path with Glide and attaches both listeners. Delete opens a confirmation dialog that
 * removes the file from disk, then resets ImageCreationActivity's static list and calls its static
 * RefreshList so that screen reloads. Share wraps the file in a FileProvider content URI and hands
 * it to the system chooser.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.ImageCreationActivity;
import com.example.asp_win_6.videocutout.R;

import java.io.File;
import java.util.ArrayList;

public class creationImageAdapter extends RecyclerView.Adapter<creationImageAdapter.MyViewHolder> {

    Activity context;
    /**
     * File paths, one per cell; getItemCount returns its size, and the adapter keeps the reference
     * it was given.
     */
    ArrayList<String> imagecreation;

    public creationImageAdapter(Activity context, ArrayList<String> imagecreation) {
        this.context = context;
        this.imagecreation = imagecreation;
    }

    @NonNull
    @Override
    public creationImageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.imagelist_item_creation,
                        parent, false);

        return new creationImageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull creationImageAdapter.MyViewHolder holder, int position) {
        Glide.with(context).load(imagecreation.get(position)).into(holder.img_creation);

        holder.ic_cre_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is looked up at click time, using the position this cell was bound
                // with.
                Deletesaperatlydialog(imagecreation.get(position), context);
            }
        });

        holder.ic_cre_share.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // The authority is the package name plus ".provider". It must match a provider
                // declared in the manifest whose paths cover the file; otherwise getUriForFile
                // throws IllegalArgumentException.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(imagecreation.get(position))));
                // The read grant lets the receiving app open the content URI without needing
                // storage permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    Intent shareIntent = Intent.createChooser(intent, "Share via");
                    // setFlags replaces the chooser's flags with NEW_TASK, while the read grant
                    // stays on the inner intent that carries the URI.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms deletion of the file at path records. The context parameter shadows the field of
     * the same name, so the toasts name creationImageAdapter.this.context to reach the field.
     */
    public void Deletesaperatlydialog(final String records, final Context context) {
        final Dialog dialog = new Dialog(context);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.callrecordimage_delete_dialog);
        // Back presses and outside taps do not close the dialog, so only the yes and no buttons
        // can dismiss it.
        dialog.setCancelable(false);

        RelativeLayout no = (RelativeLayout) dialog.findViewById(R.id.rel_no_callrecord);
        RelativeLayout yes = (RelativeLayout) dialog.findViewById(R.id.rel_yes_callrecord);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File file = new File(records);
                // File.delete returns false when the file is missing or cannot be removed; in
                // either case a toast reports the result and the list below is still reloaded.
                if (file.delete()) {
                    Toast.makeText(creationImageAdapter.this.context, "Image deleted Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(creationImageAdapter.this.context, "Deletion failed", Toast.LENGTH_SHORT).show();
                }
                // Reassigning the static field does not touch this adapter, whose own field still
                // points to the old list object.
                ImageCreationActivity.imagecreation = new ArrayList<>();
                ImageCreationActivity.RefreshList();

            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return imagecreation.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_creation;
        ImageView ic_cre_delete;
        ImageView ic_cre_share;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_creation = (ImageView) itemView.findViewById(R.id.img_creation);
            ic_cre_delete = (ImageView) itemView.findViewById(R.id.ic_cree_delete_image);
            ic_cre_share = (ImageView) itemView.findViewById(R.id.ic_cre_share_image);

        }
    }
}
