/*
 * Shows a tap hint image full screen. Tapping it stores "No" as the tap flag, which makes
 * CropActivity skip this screen from then on. It then opens After_Crop and finishes, so back does
 * not return here.
 */
package com.altatix.shimmerphotoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.Activity.newShimmer.After_Crop;
import com.altatix.shimmerphotoeditor.R;
import com.altatix.shimmerphotoeditor.SharePref.DAO;

public class TapMoveActivity extends AppCompatActivity {
    ImageView img_tab_move;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tap_move_layout);
        img_tab_move = (ImageView) findViewById(R.id.img_tab_move);
        img_tab_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written with commit before navigating, so it is already persisted
                // when the next screen starts.
                DAO.setTap(getApplicationContext(),"No");
                Intent intent = new Intent(TapMoveActivity.this, After_Crop.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
