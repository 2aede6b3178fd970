/*
 * Lists saved videos in a RecyclerView, one cell per path in thumbarrayoff. That single path
 * serves as the Glide thumbnail source, the preview target, the share stream and the deletion
 * target. Tapping the thumbnail or the play icon opens VideoPreviewActivity with the path. Share
 * sends a FileProvider content URI as video/mp4 through the chooser. Delete asks for confirmation
 * in a dialog built on the activity, removes the file, then resets mycreationActivity's static
 * list and calls its static refresh.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.VideoPreviewActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivity;
import com.example.asp_win_6.videocutout.R;

import java.io.File;
import java.util.ArrayList;

public class creationVideoAdapter extends RecyclerView.Adapter<creationVideoAdapter.MyViewHolder> {
    private static final String TAG = "TempVideoAdapter";
    Context context;
    /**
     * Holds video file paths rather than separate thumbnail images; Glide draws a frame from each
     * video for the cell.
     */
    ArrayList<String> thumbarrayoff;
    ArrayList<String> videoarrayfull;
    /**
     * Serves as the dialog's context, because a Dialog's window needs an Activity; Glide, intents
     * and toasts use the context field instead.
     */
    Activity activity;

    public creationVideoAdapter(Context context, ArrayList<String> thumbarrayoff, Activity activity) {
        this.context = context;
        this.thumbarrayoff = thumbarrayoff;
        this.activity = activity;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public creationVideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.videolist_item_creation,
                        parent, false);

        return new creationVideoAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull creationVideoAdapter.MyViewHolder holder, int position) {
        Glide.with(context).load(thumbarrayoff.get(position)).into(holder.thumbimage);

        // Captured once at bind time so that both preview listeners open the same path.
        final String videooffline = thumbarrayoff.get(position);

        holder.thumbimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The extras reach the preview screen only through the string keys "videooffline"
                // and "isfromcreation", so a renamed key must change on both sides.
                Intent intent = new Intent(context, VideoPreviewActivity.class);
                intent.putExtra("videooffline", videooffline);
                intent.putExtra("isfromcreation", true);
                context.startActivity(intent);

            }
        });

        // Repeats the thumbnail's action, so either tap opens the same preview.
        holder.img_play_vid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, VideoPreviewActivity.class);
                intent.putExtra("videooffline", videooffline);
                intent.putExtra("isfromcreation", true);
                context.startActivity(intent);
            }
        });

        holder.ic_cre_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the preview listeners, this one looks up the path again at click time,
                // using the position the cell was bound with.
                Deletesaperatlydialog(thumbarrayoff.get(position), context);
            }
        });

        holder.ic_cre_share.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The MIME type is fixed at video/mp4 whatever the file's extension.
                intent.setType("video/mp4");
                // Uses the same package-name-plus-".provider" authority, which must match a
                // manifest provider whose paths cover the file.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(thumbarrayoff.get(position))));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    Intent shareIntent = Intent.createChooser(intent, "Share via");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return thumbarrayoff.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbimage, ic_cre_share, ic_cre_delete, img_play_vid;
        private ProgressBar progressBar;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every id must exist in videolist_item_creation; otherwise findViewById returns null
            // and attaching listeners in onBindViewHolder throws.
            thumbimage = (ImageView) itemView.findViewById(R.id.thumbimage);
            ic_cre_share = (ImageView) itemView.findViewById(R.id.ic_cre_share);
            ic_cre_delete = (ImageView) itemView.findViewById(R.id.ic_cree_delete);
            img_play_vid = (ImageView) itemView.findViewById(R.id.img_play_vid);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

        }

    }

    /**
     * Confirms deletion of the file at path records, with the dialog built on activity rather than
     * on the context argument.
     */
    public void Deletesaperatlydialog(final String records, final Context context) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This layout differs from the image adapter's, but it must provide the same
        // rel_no_callrecord and rel_yes_callrecord ids that are looked up below.
        dialog.setContentView(R.layout.callrecord_delete_dialog);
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
                // A false result, from a missing or locked file, still falls through to the reload
                // below.
                if (file.delete()) {
                    Toast.makeText(creationVideoAdapter.this.context, "Video deleted Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(creationVideoAdapter.this.context, "Deletion failed", Toast.LENGTH_SHORT).show();
                }
                // The static list is swapped for an empty one before refresh; this adapter's own
                // field keeps pointing to the old list object.
                mycreationActivity.creationArray = new ArrayList<>();
                mycreationActivity.refresh();

            }
        });
        dialog.show();
    }
}
