/*
 * Start screen. Its pick button asks for storage access if needed, then opens the gallery.
 * onActivityResult decodes the chosen file, turns it upright by its EXIF rotation and leaves it in
 * Globles.gallery_Image_Bitamp before starting CropActivity. The rate and share buttons hand off
 * to ChangeConstants.
 */
package com.altatix.shimmerphotoeditor.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.altatix.shimmerphotoeditor.Activity.newShimmer.ExifUtils;
import com.altatix.shimmerphotoeditor.ChangeConstants;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.R;
import com.altatix.shimmerphotoeditor.utility.Utility;

/**
 * Start screen: pick a photo from the gallery for cropping, rate the app or share it.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The request code that onActivityResult checks to recognise the gallery's answer.
     */
    private static final int RE_GALLERY = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_pick).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick:
                // The gallery opens at once when storage may be read, else after the grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // Read and write access are asked for together; the answer comes back in
                    // onRequestPermissionsResult under READ_WRITE_PERMISSION.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ChangeConstants.READ_WRITE_PERMISSION);
                }
                break;
            case R.id.btn_rate:
                ChangeConstants.openMarketLink(this);
                break;
            case R.id.btn_share:
                ChangeConstants.shareAppUrl(this);
                break;
        }
    }

    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RE_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the read permission because it is first in
        // the requested array. A denial or an empty result leaves the screen as it is.
        if (requestCode == ChangeConstants.READ_WRITE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an answer with no URI is ignored.
        if (requestCode != RE_GALLERY || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The content URI is turned into a file path, because BitmapFactory.decodeFile and the
        // EXIF read both need a path.
        String path = Utility.getRealPathFromUri(this, data.getData());
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A null bitmap means the file could not be decoded; the user is told and the crop screen
        // is not opened.
        if (bitmap == null) {
            Toast.makeText(this, "That file is not a photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // The photo is turned upright before it is cropped.
        int rotation = ExifUtils.getExifRotation(path);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Matrix.postRotate takes degrees. A 4000x3000 photo rotated by 90 becomes 3000x4000,
            // because createBitmap sizes the result to the rotated bounds.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // CropActivity reads the photo from this static field, so it is set before the activity
        // starts.
        Globles.gallery_Image_Bitamp = bitmap;
        startActivity(new Intent(this, CropActivity.class));
    }
}
