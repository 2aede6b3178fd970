/*
 * Decodes the image file named by the "uri" extra into the preview. On Share, it wraps that file
 * in a content uri from the FileProvider whose authority is the package name plus ".provider" and
 * offers it through a chooser; Back just finishes.
 */
package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.R;

import java.io.File;

/**
 * Shows the saved image whose path comes as the "uri" extra, with Share (ACTION_SEND through the
 * app's FileProvider) and Back.
 */
public class ShareImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // The extra holds a filesystem path, since both decodeFile and new File take it as one.
        final String path = getIntent().getStringExtra("uri");
        ((ImageView) findViewById(R.id.shareImage)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btnShareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile throws IllegalArgumentException when none of that provider's
                // configured paths covers the file.
                Uri uri = FileProvider.getUriForFile(ShareImageActivity.this, getPackageName() + ".provider", new File(path));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content uri without a storage permission of its
                // own.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share_image)));
            }
        });
        findViewById(R.id.btnShareBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
