/*
 * Text sticker screen. Done trims the typed text, draws it in white with a dark shadow in
 * FontTextView's normal typeface into a bitmap sized to fit it, and writes that bitmap as a PNG in
 * the cache directory. The file's absolute path goes back as an OK result under
 * ChangeConstants.text_path. Empty text or a failed write shows a toast and keeps the screen open.
 */
package com.altatix.shimmerphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.altatix.shimmerphotoeditor.Activity.newShimmer.ImageUtils;
import com.altatix.shimmerphotoeditor.STICKERDEMO.FontTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Text sticker screen: done draws the text in the app font into a PNG and returns its path under
 * ChangeConstants.text_path.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    EditText et_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        et_text = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_done:
                // Whitespace is trimmed, so text made only of spaces counts as empty.
                String text = et_text.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent data = new Intent();
                    // The result is set and the screen closed only after the file has been
                    // written; on IOException no result is set.
                    data.putExtra(ChangeConstants.text_path, saveTextImage(text));
                    setResult(RESULT_OK, data);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "The text could not be saved", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private String saveTextImage(String text) throws IOException {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(FontTextView.getNormal(this));
        // The text is 40 dp high at the screen's density.
        paint.setTextSize(ImageUtils.dpToPx(this, 40));
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = ImageUtils.dpToPx(this, 8);
        // The width is the measured text plus padding on both sides. The height runs from the
        // font's top to its bottom: with top -38 and bottom 10 that is 48 plus twice the padding.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * padding,
                (int) Math.ceil(metrics.bottom - metrics.top) + 2 * padding, Bitmap.Config.ARGB_8888);
        // The baseline sits at padding minus metrics.top, so the tallest glyph starts at the top
        // padding.
        new Canvas(bitmap).drawText(text, padding, padding - metrics.top, paint);

        // The file name uses the current millisecond, so each save writes a new file unless two
        // saves fall in the same millisecond.
        File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        OutputStream output = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } finally {
            // The stream is closed in finally, so it is closed even if compress throws.
            output.close();
        }
        return file.getAbsolutePath();
    }
}
