/*
 * Shows the edited bitmap held in EyeLenceImageEditingActivity.finalEditedBitmapImage, with a
 * share button and a back button. The bitmap is read from that static field when the screen is
 * created, so it has to be set before this activity starts.
 */
package com.altatix.shimmerphotoeditor.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.ChangeConstants;
import com.altatix.shimmerphotoeditor.R;

/**
 * Shows the picture the editor saved, with a button that shares its file.
 */
public class ShortHairImageSaveFinalActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_final);
        ((ImageView) findViewById(R.id.iv_final)).setImageBitmap(EyeLenceImageEditingActivity.finalEditedBitmapImage);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // Sharing is handed to ChangeConstants with this activity as the context.
                ChangeConstants.ShortHairshareAppUrlphoto(this);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
