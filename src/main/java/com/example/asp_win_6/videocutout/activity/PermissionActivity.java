/*
 * Gates storage-dependent screens on the read and write storage permissions. checkPermission
 * either calls permissionGranted at once or asks for both permissions together. The answer comes
 * to onRequestPermissionsResult, which calls permissionGranted only if every permission was
 * granted and hideViews otherwise. Subclasses override the two empty hooks.
 */
package com.example.asp_win_6.videocutout.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** Asks for the storage permissions; subclasses react in permissionGranted / hideViews. */
public class PermissionActivity extends BaseActivity {
    private static final int REQUEST_STORAGE = 101;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected void checkPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests both permissions even if only one is missing, and returns so the hook
                // waits for the answer.
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_STORAGE);
                return;
            }
        }
        permissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                hideViews();
                return;
            }
        }
        // An empty result array, which Android gives when the request is interrupted, counts as a
        // refusal; a mixed answer such as [GRANTED, DENIED] has already returned above.
        if (grantResults.length > 0) permissionGranted(); else hideViews();
    }

    /** Called when the storage permissions are granted. */
    protected void permissionGranted() {
    }

    /** Called when a storage permission is refused. */
    protected void hideViews() {
    }
}
