/*
 * Shows the gallery bitmap in a crop view with a Facebook banner underneath. On the confirm tap it
 * crops the image into a static field and moves on. The next screen depends on the stored tap
 * flag. While the flag reads "Yes", which is its default, TapMoveActivity opens and this screen
 * finishes. Otherwise After_Crop opens on top and this screen stays in the back stack.
 */
package com.altatix.shimmerphotoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.altatix.shimmerphotoeditor.Activity.newShimmer.After_Crop;
import com.altatix.shimmerphotoeditor.AdMobs.FullScreenAdMob;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.R;
import com.altatix.shimmerphotoeditor.SharePref.DAO;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the result of the most recent confirm tap. It is static, so it outlives this activity
     * and is shared by every instance.
     */
    public static Bitmap croppedImage;
    /**
     * Points at the live instance and is assigned at the end of onCreate, after the views are
     * bound. It is cleared when that instance is destroyed.
     */
    public static Activity cropActivity;
    public static final int DEFAULT_INTENT = 108;
    ImageView img_back, img_right;
    CropImageView cropImageView;
    private AdView adView;
    RelativeLayout rl_banner_fb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.crop_layout);
        // initBind looks views up by id, so it has to run after setContentView. cropActivity is
        // published only once binding has finished.
        initBind();
        cropActivity = this;
    }

    private void initBind() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_right = (ImageView) findViewById(R.id.img_right);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // Reads whatever bitmap Globles.gallery_Image_Bitamp holds at this moment; a bitmap
        // assigned there later is not picked up.
        cropImageView.setImageBitmap(Globles.gallery_Image_Bitamp);
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        fbBannerad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_right:
                // The full-screen ad call is made only when Globles.isOnline reports a connection;
                // cropping goes ahead either way.
                if (Globles.isOnline(getApplicationContext())) {
                    FullScreenAdMob.fullScreenAd(getApplicationContext());
                }
                // Cropped before any navigation, so croppedImage is already assigned when the next
                // activity is launched.
                croppedImage = cropImageView.getCroppedImage();
                // Any exception in this block is swallowed: no screen opens and the user stays on
                // the crop screen.
                try {
                    // The comparison is exact, so any stored value other than "Yes" takes the
                    // After_Crop branch.
                    if (DAO.getTap(getApplicationContext()).equals("Yes")) {

                        Intent intent = new Intent(this, TapMoveActivity.class);
                        startActivity(intent);
                        finish();

                    } else {

                        // This branch does not call finish, so pressing back in After_Crop returns
                        // to this screen.
                        Intent intent = new Intent(this, After_Crop.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so an older instance destroyed late
        // does not wipe a newer CropActivity that has already registered itself.
        if (cropActivity == this) cropActivity = null;
        super.onDestroy();
    }

    private void fbBannerad() {
        // The banner is inserted into rl_banner_fb, which is looked up from the inflated layout.
        // Every listener callback is empty, so load results do not change this screen.
        adView = new AdView(this, getString(R.string.fb_banner_placement_id), AdSize.BANNER_HEIGHT_50);
        rl_banner_fb = (RelativeLayout) findViewById(R.id.rl_banner_fb);
        rl_banner_fb.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {

            }

            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }
}
