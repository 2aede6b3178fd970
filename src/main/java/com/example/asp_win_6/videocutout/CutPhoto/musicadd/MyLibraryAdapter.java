/*
 * Shows AudioInfo entries as rows in a RecyclerView. Each row displays the title, the album, the
 * duration formatted by BaseMusicActivity, and album art that Glide loads from the media store. A
 * tap on a row passes true, the tapped item and its position to the SingleCallback registered
 * through setItemClickCallback. The adapter reads the caller's list directly and holds no copy of
 * its own.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.commonView.CBTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyLibraryAdapter extends RecyclerView.Adapter<MyLibraryAdapter.AudioViewHolder> {
    private Context context;
    /**
     * Stays null until setItemClickCallback is called, and the row click handler calls it without
     * a null check.
     */
    private SingleCallback<Boolean, AudioInfo, Integer> mSingleCallback;
    private static final String TAG = "MyLibraryAdapter";
    private ArrayList<AudioInfo> audioLibraryListData;

    //initialization of constructor
    public MyLibraryAdapter(Context context, ArrayList<AudioInfo> audioLibraryListData) {
        this.context = context;
        this.audioLibraryListData = audioLibraryListData;
    }


    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.musiclistitem, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {
        AudioInfo model = audioLibraryListData.get(position);
        holder.audioTitle.setText(model.getAudioName());
        holder.audioAlbumName.setText(model.getAlbum());
        // The long duration is narrowed to int before it is formatted.
        String timeSecondTotal = BaseMusicActivity.getTimeForTrackFormat((int) model.getDuration(), true);
        holder.duration.setText(timeSecondTotal);
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                model.getAlbumId());
        if (uri != null) {
            RequestOptions requestOptions = new RequestOptions();
            // The default thumbnail is shown while the art loads, and also when the album has no
            // art or the load fails.
            requestOptions.placeholder(R.drawable.ic_music_deafaultthumb);
            requestOptions.error(R.drawable.ic_music_deafaultthumb);
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(uri).into(holder.audioAlbum);
        }
        holder.audioItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, looking the item up again in
                // the list at tap time.
                mSingleCallback.onSingleCallback(true, audioLibraryListData.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioLibraryListData.size();
    }

    /**
     * Takes a raw SingleCallback, so the type arguments are not checked here; it must be set
     * before any row can be tapped.
     */
    public void setItemClickCallback(SingleCallback callback) {
        this.mSingleCallback = callback;
    }



    /**
     * Looks up each row's child views once when the row is inflated, so binding only fills them
     * in.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        CBTextView audioTitle, audioAlbumName, duration;
        CircleImageView audioAlbum;
        View audioItemView;

        AudioViewHolder(View itemView) {
            super(itemView);
            // The whole item container is the click target, not just the text.
            audioItemView = itemView.findViewById(R.id.myaudio);
            audioTitle = itemView.findViewById(R.id.row_title);
            audioAlbumName = itemView.findViewById(R.id.row_album);
            duration = itemView.findViewById(R.id.duration);
            audioAlbum = itemView.findViewById(R.id.audio_album_thumb);
        }
    }
}
