/*
 * Wraps a non-cancelable, untitled dialog with a transparent, undimmed background that holds a
 * spinning ProgressWheel. It extends Thread, but run only posts the show-and-spin step to the
 * activity's UI thread. The dialog is therefore shown there whether start() or run() is called.
 * ClosePD dismisses the dialog if it is showing. The constructor, run, ClosePD and
 * setCancelableLoader all swallow their exceptions.
 */
package com.altatix.shimmerphotoeditor.STICKERDEMO.progressview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altatix.shimmerphotoeditor.R;

@SuppressLint("InflateParams")
public class MaterialProgressDialog extends java.lang.Thread {

    private Activity act = null;
    private Dialog pd = null;
    private View view = null;
    private ProgressWheel wheel = null;
    private String TAG = MaterialProgressDialog.this.getClass().getSimpleName();

    public MaterialProgressDialog(Activity activity) {
        // A failure part way through leaves the later fields null. run, ClosePD and
        // setCancelableLoader check pd before using it.
        try {
            this.act = activity;

            this.pd = new Dialog(act);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);

            view = act.getLayoutInflater().inflate(R.layout.md_progress, null);

            pd.setContentView(view);

            wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            // The wheel is given a fixed spin speed and a half progress here; the animation starts
            // only when run calls spin().
            wheel.setSpinSpeed(0.333F);
            wheel.setProgress(0.5F);
            wheel.setBarColor(ContextCompat.getColor(act, R.color.loader));
        } catch (Exception e) {
        }

    }

    /**
     * Overrides the non-cancelable default set in the constructor; it does nothing if the dialog
     * was never created.
     */
    public void setCancelableLoader(boolean isCancable){
        try {
            if (pd != null){
                pd.setCancelable(isCancable);
            }
        } catch (Exception e){

        }
    }
    /**
     * Has no null check or catch, so it depends on the constructor having finished and assigned
     * wheel.
     */
    public void setLoaderColor(int color) {
        wheel.setBarColor(color);
    }

    @Override
    public void run() {
        // Thread.run without a Runnable target does nothing, so the real work is the posted show.
        super.run();
        try {
            if (act != null) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (pd != null) {
                            pd.show();
                            wheel.spin();
                        }

                    }
                });
            }
        } catch (Exception e) {

        }

    }

    public void ClosePD() {
        try {
            // The isShowing check makes a repeated call, or a call before the dialog is shown, do
            // nothing.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
        }
    }

}
