/*
 * Cut-out screen. It scales CropActivity.croppedImage to fit the work area once that area has its
 * size, and shows it in a CanvasView placed at exactly the bitmap's size. The tool buttons switch
 * CanvasView's mode, and the threshold bar feeds its fill. CanvasView reports through listeners to
 * turn the undo and redo buttons on or off and to show the lasso panel. Done leaves the scaled
 * crop and CanvasView's final bitmap in the static fields croppedBitmap and maskBitmap, then
 * starts Effect_Overlay.
 */
package com.altatix.shimmerphotoeditor.Activity.newShimmer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.altatix.shimmerphotoeditor.Activity.CropActivity;
import com.altatix.shimmerphotoeditor.R;

/**
 * Cut-out screen. It shows the crop in a CanvasView with the erase, auto, lasso and restore tools;
 * Done hands the crop and its cut-out to Effect_Overlay.
 */
public class After_Crop extends AppCompatActivity implements View.OnClickListener {
    /**
     * Mode values passed to CanvasView.setMODE; LASSO_CLOSED is compared with the action
     * CanvasView reports as completed.
     */
    private static final int ERASE = 1, TARGET = 2, LASSO = 3, REDRAW = 4, LASSO_CLOSED = 5;

    /**
     * The scaled crop and its cut-out, read by Effect_Overlay. Both have the same size.
     */
    public static Bitmap croppedBitmap, maskBitmap;

    CanvasView canvasView;
    /**
     * The crop at the work area's scale; Done hands this bitmap on, not the original crop.
     */
    Bitmap scaledBitmap;
    RelativeLayout rl_work;
    LinearLayout ll_undo, ll_redo, ll_lasso;
    SeekBar sb_brush, sb_offset, sb_threshold;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.after_crop);
        rl_work = (RelativeLayout) findViewById(R.id.rl_work);
        ll_undo = (LinearLayout) findViewById(R.id.ll_undo);
        ll_redo = (LinearLayout) findViewById(R.id.ll_redo);
        ll_lasso = (LinearLayout) findViewById(R.id.ll_lasso);
        sb_brush = (SeekBar) findViewById(R.id.sb_brush);
        sb_offset = (SeekBar) findViewById(R.id.sb_offset);
        sb_threshold = (SeekBar) findViewById(R.id.sb_threshold);
        // Undo and redo start dimmed and disabled until CanvasView's listener turns them on.
        enableControl(ll_undo, false);
        enableControl(ll_redo, false);
        for (int id : new int[]{R.id.btn_back, R.id.btn_done, R.id.btn_erase, R.id.btn_auto, R.id.btn_lasso, R.id.btn_restore, R.id.btn_inside, R.id.btn_outside}) {
            findViewById(id).setOnClickListener(this);
        }
        // The work area has its size only once it is laid out.
        rl_work.post(new Runnable() {
            @Override
            public void run() {
                showCanvas();
            }
        });
    }

    private void showCanvas() {
        Bitmap crop = CropActivity.croppedImage;
        // Fit scale: with a 1080x1500 work area and a 2000x1000 crop, the scale is min(0.54, 1.5)
        // = 0.54, so the canvas is 1080x540.
        float scale = Math.min((float) rl_work.getWidth() / crop.getWidth(), (float) rl_work.getHeight() / crop.getHeight());
        // Math.max keeps each side at least one pixel for very thin crops.
        scaledBitmap = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(crop.getWidth() * scale)), Math.max(1, Math.round(crop.getHeight() * scale)), true);

        canvasView = new CanvasView(this, scaledBitmap, sb_brush, sb_offset, ll_undo, ll_redo);
        // CanvasView reads touch points as bitmap coordinates, so it is shown at the bitmap's size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight());
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_work.addView(canvasView, lp);

        canvasView.setUndoRedoListener(new CanvasView.UndoRedoListener() {
            @Override
            public void enableUndo(boolean enable, int index) {
                enableControl(ll_undo, enable);
            }

            @Override
            public void enableRedo(boolean enable, int index) {
                enableControl(ll_redo, enable);
            }
        });
        canvasView.setActionListener(new CanvasView.ActionListener() {
            @Override
            public void onAction(int action) {
            }

            @Override
            public void onActionCompleted(int action) {
                // The inside and outside cut buttons in ll_lasso are shown only once CanvasView
                // reports a closed lasso.
                if (action == LASSO_CLOSED) {
                    ll_lasso.setVisibility(View.VISIBLE);
                }
            }
        });
        sb_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The threshold is applied on every change, whether it came from the user or not;
                // setThreshold comes first so updateThreshHold uses the new value.
                canvasView.setThreshold(progress);
                canvasView.updateThreshHold();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * CanvasView's fill reports from its worker thread, so the view changes are made on the UI
     * thread.
     */
    private void enableControl(final View view, final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(enable);
                // A disabled control is dimmed to 40% opacity; runOnUiThread runs at once when
                // already on the UI thread.
                view.setAlpha(enable ? 1.0f : 0.4f);
            }
        });
    }

    private void chooseTool(int mode) {
        // Choosing any tool hides the lasso panel again until the next closed lasso.
        ll_lasso.setVisibility(View.INVISIBLE);
        canvasView.setMODE(mode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_done:
                croppedBitmap = scaledBitmap;
                // The mask is read from CanvasView at the moment Done is pressed, so later edits
                // are not included.
                maskBitmap = canvasView.getFinalBitmap();
                startActivity(new Intent(this, Effect_Overlay.class));
                break;
            case R.id.btn_erase:
                chooseTool(ERASE);
                break;
            case R.id.btn_auto:
                chooseTool(TARGET);
                break;
            case R.id.btn_lasso:
                chooseTool(LASSO);
                break;
            case R.id.btn_restore:
                chooseTool(REDRAW);
                break;
            case R.id.btn_inside:
                canvasView.enableInsideCut(true);
                break;
            case R.id.btn_outside:
                canvasView.enableInsideCut(false);
                break;
        }
    }
}
