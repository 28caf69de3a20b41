/*
 * Lets the user lay a shimmer effect image over a cropped photo, preview the blend and hand the
 * result to the photo editor. Effects arrive as Base64 strings in
 * ParseJSONShimmerEffect.shimmer_effect; onCreate turns each into a thumbnail whose click decodes
 * it into sourceBitmap and rebuilds the preview with modifyOverlay or modifyImage, chosen by
 * resourceNumber, which the two mode layouts set. Both builders read After_Crop.croppedBitmap and
 * After_Crop.maskBitmap and pass intermediate results through static bitmap fields, so each step
 * must run after the one that fills the field it reads. The composite goes into a lower image
 * view, with a second image view on top whose alpha follows the seek bar. Done snapshots the
 * layout holding both views, trims its transparent margins on a worker thread, stores it in
 * Globles and starts EyeLenceImageEditingActivity, whose OK result closes this screen.
 */
package com.altatix.shimmerphotoeditor.Activity.newShimmer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.altatix.shimmerphotoeditor.Activity.EyeLenceImageEditingActivity;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.R;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONShimmerEffect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Effect_Overlay extends Activity {
    /**
     * Set on every creation, so it follows the newest instance; onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    public static Activity effect_Overlay;
    /**
     * Request code for the editor launched from Done; onActivityResult matches it to close this
     * screen.
     */
    private static final int REQ_EDIT = 123;
    String[] effectNames = {"shimmer_1", "shimmer_2", "shimmer_3", "shimmer_4", "shimmer_5", "shimmer_6", "shimmer_7", "shimmer_8", "shimmer_9", "shimmer_10", "shimmer_11", "shimmer_12", "shimmer_13", "shimmer_14", "shimmer_15", "shimmer_16", "shimmer_17", "shimmer_18", "shimmer_19", "shimmer_20", "shimmer_21", "shimmer_22", "shimmer_23", "shimmer_24", "effect_25_1", "effect_26_1", "effect_27_1", "effect_28_1", "effect_29_1", "effect_30_1", "effect_31_1"};
    private InterstitialAd interstitialAd;
    private ImageView iv_seek;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    /**
     * Chooses how a clicked thumbnail is rendered: 1 runs modifyOverlay, 2 runs modifyImage, and
     * any other value renders nothing. The mode layouts set it, and a change takes effect on the
     * next thumbnail click, not on the preview already shown.
     */
    private int resourceNumber = 1;
    ImageView backView;
    ImageView doneView;
    private HorizontalScrollView effect_overlay_hori;
    TextView effectText;
    int currentIndex;
    String str_count;
    SeekBar alphaSeekBar;
    ImageView originalImageView, overlayImageView;
    RelativeLayout overlayImageLayout;
    /**
     * These bitmaps are static, so they are shared across instances and outlive a recreated
     * activity. resultBitmap is written on Done, trimmed by its worker thread and read in
     * onDismiss.
     */
    static Bitmap maskedBitmap, drawAreaBitmap, sourceBitmap, composedBitmap, baseBitmap, cropBitmap, previewBitmap;
    static Bitmap overlappedBitmap, secondOverlappedBitmap, resultBitmap, scaledBitmap, overlayMaskedBitmap;
    /**
     * Height divided by width of the center-cropped effect, set in modifyImage so each enlargement
     * grows the height in proportion to the width.
     */
    float aspectRatio;
    LinearLayout shimmerContainer;

    boolean initialLoad = true;
    int click_count = 1;
    int final_cl;

    /**
     * Scans every pixel with getPixel, column by column, to find the tightest box around non-zero
     * pixels, so cost grows with width times height. A pixel counts as content whenever its packed
     * ARGB value is not 0, so a fully transparent pixel with a non-zero colour is still kept
     * inside the box.
     */
    public static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int imgHeight = sourceBitmap.getHeight();
        int imgWidth = sourceBitmap.getWidth();
        int smallX = 0;
        int largeX = imgWidth - 1;
        int smallY = 0;
        int largeY = imgHeight - 1;

        int xLeft = imgWidth;
        int xRight = imgWidth;

        int yTopBoundary = imgHeight;
        int yBottom = imgHeight;

        for (int x = 0; x < imgWidth; x++) {
            for (int y = 0; y < imgHeight; y++) {
                if (sourceBitmap.getPixel(x, y) != 0) {
                    if (x - smallX < xLeft) {
                        xLeft = x - smallX;
                    }
                    if (largeX - x < xRight) {
                        xRight = largeX - x;
                    }
                    if (y - smallY < yTopBoundary) {
                        yTopBoundary = y - smallY;
                    }
                    if (largeY - y < yBottom) {
                        yBottom = largeY - y;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + xLeft + " right:" + xRight + " top:" + yTopBoundary + " bottom:" + yBottom);

        // Margins come from the outermost pixels whose ARGB value is not 0: xLeft is the first
        // such column and xRight is imgWidth - 1 minus the last such column, so the width is
        // lastX - firstX + 1. Example: 100 wide with content in columns 10..89 gives xLeft 10,
        // xRight 10 and width 80. If every pixel is 0, the margins stay at full size, the width
        // goes negative and createBitmap throws.
        return Bitmap.createBitmap(sourceBitmap, xLeft, yTopBoundary, (imgWidth - xLeft) - xRight, (imgHeight - yTopBoundary) - yBottom);
    }

    /**
     * Returns the cropped photo with the mask punched out: DST_OUT scales each destination pixel
     * by one minus the mask's alpha, so where the mask is opaque the photo becomes transparent.
     * The canvas takes scaledBitmap's size, which matches the cropped photo because scaledBitmap
     * is built at that size, so scaledBitmap must be set first.
     */
    private Bitmap getDrawArea() {
        Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The photo must already be on the canvas for the mask to erase from it; with the two
        // draws swapped, the mask would erase nothing and the photo would be left unmasked.
        canvas.drawBitmap(After_Crop.croppedBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(After_Crop.maskBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Same DST_OUT cut as getDrawArea, but sized from the cropped photo itself, so it does not
     * depend on scaledBitmap; modifyImage relies on this because it never sets scaledBitmap.
     */
    private Bitmap getMaskedBit() {
        Bitmap resultBitmap = Bitmap.createBitmap(After_Crop.croppedBitmap.getWidth(), After_Crop.croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(After_Crop.croppedBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(After_Crop.maskBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Shows the masked effect only inside the cropped photo's shape: SRC_IN multiplies the effect
     * by the photo's alpha and takes its colours from the effect, so the photo's own colours do
     * not appear. Reads overlayMaskedBitmap, so it must run after getScaledOverlayMasked.
     */
    private Bitmap getOrigPlusOverlay() {
        Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(After_Crop.croppedBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(overlayMaskedBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Draws overlay shifted 50 px right and down, then keeps it only where orig is opaque, since
     * DST_IN multiplies what is drawn by orig's alpha. The result takes orig's size; modifyImage
     * passes an orig 100 px wider, so the 50 px shift leaves equal margins left and right, and any
     * part of overlay beyond orig's bounds is lost.
     */
    private Bitmap getOverlayMasked(Bitmap overlay, Bitmap orig) {
        Bitmap resultBitmap = Bitmap.createBitmap(orig.getWidth(), orig.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(overlay, 50.0f, 50.0f, null);
        canvas.drawBitmap(orig, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Cuts drawAreaBitmap out of the scaled effect with DST_OUT, leaving the effect visible only
     * where the masked photo is transparent. drawAreaBitmap must already be built from the
     * same-sized scaledBitmap.
     */
    private Bitmap getScaledOverlayMasked() {
        Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(drawAreaBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Returns two softened silhouettes of src: its alpha channel is extracted, blurred with a
     * normal blur of radius blurLen, then passed to getresizedAlpha, which shrinks it inward, and
     * getresizedAlphaInc, which grows it outward. Both results keep src's size and config.
     */
    public Bitmap[] getBlurAlpha(Bitmap src, int blurLen) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Bitmap alphaImage = src.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(dest);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(blurLen, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alphaImage, 0.0f, 0.0f, paint);
        Bitmap resizedDest = getresizedAlpha(dest, blurLen);
        Bitmap resizedDest2 = getresizedAlphaInc(dest, blurLen);
        return new Bitmap[]{resizedDest, resizedDest2};
    }


    /**
     * Draws the cropped photo over the masked effect with default source-over blending, so the
     * photo sits in front and the effect shows around it. Output size follows overlayMaskedBitmap,
     * which matches the cropped photo wherever this is called.
     */
    public Bitmap getEffectOverlay() {
        Bitmap resultBitmap = Bitmap.createBitmap(overlayMaskedBitmap.getWidth(), overlayMaskedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(overlayMaskedBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(After_Crop.croppedBitmap, 0.0f, 0.0f, null);
        return resultBitmap;
    }

    /**
     * Layers the enlarged composedBitmap over cropBitmap at alpha 191 of 255, about three quarters
     * opaque. The -15 offset matches the 30 px width increase made in modifyImage, so it overhangs
     * 15 px on each side. Example: a 200x300 effect has aspect 1.5 and grows to 230x345, so
     * vertically 15 px overhang the top and 30 px the bottom.
     */
    public Bitmap getOverlapped() {
        Bitmap resultBitmap = Bitmap.createBitmap(cropBitmap.getWidth(), cropBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAlpha(191);
        canvas.drawBitmap(cropBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(composedBitmap, -15.0f, -15.0f, paint);
        return resultBitmap;
    }

    /**
     * Center-crop scaling: the larger of the two ratios makes the source cover the whole target,
     * and the overflow is split evenly and clipped. Example: a 100x50 source into 200x200 gives
     * ratios 2 and 4, uses 4, and draws 400x200 at left -100, top 0, so 100 px are cut from each
     * side. The result uses the source's config.
     */
    public Bitmap getScaledCropBitmap(Bitmap sourceBitmap, int targetWidth, int targetHeight) {
        int srcWidth = sourceBitmap.getWidth();
        int srcHeight = sourceBitmap.getHeight();
        float resizeRatio = Math.max((float) targetWidth / srcWidth, (float) targetHeight / srcHeight);
        float scaledWidth = srcWidth * resizeRatio;
        float scaledHeight = srcHeight * resizeRatio;
        float left = (targetWidth - scaledWidth) / 2.0f;
        float top = (targetHeight - scaledHeight) / 2.0f;
        RectF area = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        Bitmap resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, sourceBitmap.getConfig());
        new Canvas(resultBitmap).drawBitmap(sourceBitmap, null, area, null);
        return resultBitmap;
    }


    /**
     * Layers secondOverlappedBitmap at about half alpha, 127, over overlappedBitmap, offset -10 to
     * center its 20 px width increase. Reads both static fields, so modifyImage fills
     * secondOverlappedBitmap with the enlarged copy before calling this and then overwrites it
     * with the result.
     */
    public Bitmap getSecondOverlapped() {
        Bitmap resultBitmap = Bitmap.createBitmap(cropBitmap.getWidth(), cropBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAlpha(127);
        canvas.drawBitmap(overlappedBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(secondOverlappedBitmap, -10.0f, -10.0f, paint);
        return resultBitmap;
    }

    /**
     * Draws overlay at -50,-50 over orig, undoing the 50 px shift applied in getOverlayMasked so
     * the effect lines up with cropBitmap again. The paint has no alpha or mode set, so this is a
     * plain opaque source-over draw, and anything outside cropBitmap's size is clipped.
     */
    public Bitmap getThirdOverlapped(Bitmap overlay, Bitmap orig) {
        Bitmap resultBitmap = Bitmap.createBitmap(cropBitmap.getWidth(), cropBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(orig, 0.0f, 0.0f, null);
        canvas.drawBitmap(overlay, -50.0f, -50.0f, paint);
        return resultBitmap;
    }


    /**
     * Shrinks src by blurLen on every side and centers it in a transparent canvas of the original
     * size. Example: 100x100 with blurLen 10 becomes 80x80 drawn at 10,10. If twice blurLen
     * reaches the width or height, the scaled size is not positive and createScaledBitmap throws.
     */
    public Bitmap getresizedAlpha(Bitmap src, int blurLen) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Bitmap alphaImage = Bitmap.createScaledBitmap(src, src.getWidth() - (blurLen * 2), src.getHeight() - (blurLen * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(dest);
        canvas.drawBitmap(alphaImage, blurLen, blurLen, null);
        return dest;
    }

    /**
     * Grows src by blurLen on every side and draws it at -blurLen, so the canvas of the original
     * size clips blurLen px from each edge. Example: 100x100 with blurLen 10 is scaled to 120x120
     * and drawn at -10,-10.
     */
    public Bitmap getresizedAlphaInc(Bitmap src, int blurLen) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Bitmap alphaImage = Bitmap.createScaledBitmap(src, src.getWidth() + (blurLen * 2), src.getHeight() + (blurLen * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(dest);
        canvas.drawBitmap(alphaImage, -blurLen, -blurLen, null);
        return dest;
    }

    /**
     * Blend mode render. Resizes the holder layout to the cropped photo so both image views line
     * up with the bitmaps, center-crops the effect into cropBitmap, and stacks enlarged,
     * semi-transparent copies of it under a copy clipped to an enlarged silhouette of the masked
     * photo. The lower view gets that stack and the top view gets the masked photo itself, faded
     * by the seek bar.
     */
    @TargetApi(16)
    public void modifyImage() {
        this.overlayImageLayout.getLayoutParams().width = After_Crop.croppedBitmap.getWidth();
        this.overlayImageLayout.getLayoutParams().height = After_Crop.croppedBitmap.getHeight();

        cropBitmap = getScaledCropBitmap(sourceBitmap, After_Crop.croppedBitmap.getWidth(), After_Crop.croppedBitmap.getHeight());

        maskedBitmap = getMaskedBit();
        baseBitmap = maskedBitmap;

        composedBitmap = cropBitmap;
        // Must be set before the enlargements below, which all scale the added height by it.
        aspectRatio = (float) composedBitmap.getHeight() / composedBitmap.getWidth();
        float scale = 30.0f * aspectRatio;
        composedBitmap = Bitmap.createScaledBitmap(composedBitmap, composedBitmap.getWidth() + 30, (int) (composedBitmap.getHeight() + scale), false);

        overlappedBitmap = getOverlapped();

        float scale2 = 20.0f * aspectRatio;
        // This enlarged copy is read by getSecondOverlapped on the next line and then replaced by
        // its result; swapping the two lines would layer a stale bitmap.
        secondOverlappedBitmap = Bitmap.createScaledBitmap(overlappedBitmap, cropBitmap.getWidth() + 20, (int) (cropBitmap.getHeight() + scale2), false);
        secondOverlappedBitmap = getSecondOverlapped();

        // The masked photo is enlarged by 100 px in width and 100 times aspectRatio in height to
        // form a silhouette larger than the photo; getOverlayMasked keeps only the effect inside
        // it.
        Bitmap finalOverlay = getOverlayMasked(cropBitmap, Bitmap.createScaledBitmap(baseBitmap, cropBitmap.getWidth() + 100, (int) (cropBitmap.getHeight() + 100.0f * aspectRatio), false));
        composedBitmap = getThirdOverlapped(finalOverlay, secondOverlappedBitmap);

        originalImageView.setImageBitmap(composedBitmap);

        previewBitmap = baseBitmap;
        overlayImageView.setImageBitmap(previewBitmap);

        overlayImageView.setImageAlpha(alphaSeekBar.getProgress());
    }

    /**
     * Background mode render, used whenever resourceNumber is 1. The effect is center-cropped to
     * the photo's size and the masked photo area is cut out of it; the lower view shows the photo
     * over that cut effect, while the top view shows the effect limited to the photo's shape,
     * faded by the seek bar. Each call depends on the field set by the call before it.
     */
    @TargetApi(16)
    public void modifyOverlay() {
        this.overlayImageLayout.getLayoutParams().width = After_Crop.croppedBitmap.getWidth();
        this.overlayImageLayout.getLayoutParams().height = After_Crop.croppedBitmap.getHeight();

        scaledBitmap = getScaledCropBitmap(sourceBitmap, After_Crop.croppedBitmap.getWidth(), After_Crop.croppedBitmap.getHeight());


        drawAreaBitmap = getDrawArea();
        overlayMaskedBitmap = getScaledOverlayMasked();
        composedBitmap = getEffectOverlay();

        originalImageView.setImageBitmap(composedBitmap);

        previewBitmap = getOrigPlusOverlay();
        overlayImageView.setImageBitmap(previewBitmap);

        overlayImageView.setImageAlpha(alphaSeekBar.getProgress());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from the editor, this screen reports OK to its own caller and closes. Any
        // other result leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_EDIT:
                    setResult(RESULT_OK);
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Builds the screen: full-screen window, view lookups, one thumbnail per effect, mode and
     * seek-bar listeners, and an initial render of effect 0 in background mode.
     */
    @Override
    @TargetApi(16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.effect_overlay);

        effect_Overlay = this;

        this.backView = (ImageView) findViewById(R.id.effect_overlay_back);
        this.doneView = (ImageView) findViewById(R.id.effect_overlay_done);
        this.originalImageView = (ImageView) findViewById(R.id.effect_original_image);
        this.overlayImageView = (ImageView) findViewById(R.id.effect_overlay_image);
        this.overlayImageLayout = (RelativeLayout) findViewById(R.id.effect_overlay_image_layout);
        this.shimmerContainer = (LinearLayout) findViewById(R.id.effect_overlay_hori_linear);
        this.effect_overlay_hori = (HorizontalScrollView) findViewById(R.id.effect_overlay_hori);
        this.alphaSeekBar = (SeekBar) findViewById(R.id.effect_overlay_seek);
        this.effectText = (TextView) findViewById(R.id.effect_overlay_text);


        backView.setOnClickListener(new BackClickListener(this));
        doneView.setOnClickListener(new DoneClickListener(this));

        // No thumbnails are built when the effect list is empty.
        if (ParseJSONShimmerEffect.shimmer_effect.length > 0) {
            for (int i = 0; i < ParseJSONShimmerEffect.shimmer_effect.length; i++) {
                final RelativeLayout relativeLayout = new RelativeLayout(this);
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                ImageView imageView = new ImageView(this);
                // The view id is the effect's index; the click handler reads it back with getId to
                // know which effect was chosen.
                imageView.setId(i);
                int dimensionInDp = ImageUtils.dpToPx(getApplicationContext(), 50);
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(dimensionInDp, dimensionInDp);
                rp.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(rp);


                // Each effect is decoded from Base64 and re-encoded as PNG bytes, for which the
                // quality value 100 has no effect since PNG is lossless, and Glide loads those
                // bytes into a 110x110 center-cropped thumbnail. The full-size bitmap is decoded
                // again when the thumbnail is clicked.
                Bitmap bitmap = getBitmapFromBase64(ParseJSONShimmerEffect.shimmer_effect[i]);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Glide.with(getApplicationContext())
                        .load(byteArray)
                        .thumbnail(0.6f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .override(110, 110)
                        .centerCrop()
                        .dontAnimate()
                        .into(imageView);


                relativeLayout.addView(imageView);
                TextView textView = new TextView(this);
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.addView(textView);
                shimmerContainer.addView(relativeLayout);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectedIndex = v.getId();
                        if (16 == final_cl) {
                            click_count = 1;
                        } else {
                            final_cl = click_count + click_count;
                        }

                        // Only the effect whose index equals the clicked id is decoded; the loop
                        // walks all indices to find it, and resourceNumber picks the renderer at
                        // click time.
                        for (int effectIndex = 0; effectIndex < ParseJSONShimmerEffect.shimmer_effect.length; effectIndex++) {
                            getResources().getIdentifier(effectNames[effectIndex], "mipmap", getPackageName());
                            if (effectIndex == selectedIndex) {
                                sourceBitmap = getBitmapFromBase64(ParseJSONShimmerEffect.shimmer_effect[effectIndex]);
                                Log.d("Tag", "Image_name===" + currentIndex);
                                if (resourceNumber == 1) {
                                    modifyOverlay();
                                } else if (resourceNumber == 2) {
                                    modifyImage();
                                }
                            }
                        }
                        Log.d("Tag", "resource===" + currentIndex);
                    }
                });
            }
        }

        this.iv_seek = (ImageView) findViewById(R.id.iv_seek);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_1.setOnClickListener(new BackgroundModeClickListener(this));
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_2.setOnClickListener(new BlendModeClickListener(this));

        // Without a cropped photo or without any effect nothing is rendered here. The image stays
        // empty until a thumbnail is clicked.
        if (initialLoad && After_Crop.croppedBitmap != null && ParseJSONShimmerEffect.shimmer_effect.length > 0) {
            overlayImageLayout.getLayoutParams().width = After_Crop.croppedBitmap.getWidth();
            overlayImageLayout.getLayoutParams().height = After_Crop.croppedBitmap.getHeight();

            // Effect 0 is rendered in background mode, matching the default resourceNumber of 1,
            // with the same steps as modifyOverlay.
            sourceBitmap = getBitmapFromBase64(ParseJSONShimmerEffect.shimmer_effect[0]);

            scaledBitmap = getScaledCropBitmap(sourceBitmap, After_Crop.croppedBitmap.getWidth(), After_Crop.croppedBitmap.getHeight());


            drawAreaBitmap = getDrawArea();
            overlayMaskedBitmap = getScaledOverlayMasked();
            composedBitmap = getEffectOverlay();

            originalImageView.setImageBitmap(composedBitmap);

            previewBitmap = getOrigPlusOverlay();
            overlayImageView.setImageBitmap(previewBitmap);

            overlayImageView.setImageAlpha(alphaSeekBar.getProgress());
        }

        // Moving the bar only changes the top view's alpha and never re-renders the bitmaps.
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
    }


    /**
     * Draws the layout through its drawing cache and copies that cache so the result outlives
     * disabling the cache. If no cache can be built the copy throws; DoneClickListener catches
     * that and leaves resultBitmap null.
     */
    public Bitmap viewToBitmap(RelativeLayout view) {
        view.setDrawingCacheEnabled(true);
        Bitmap resultBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    /**
     * Downloads and decodes an image on the calling thread. Any IOException, including a malformed
     * URL, yields null, and decodeStream also yields null for data that is not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
        }
        return myBitmap;
    }


    // Decodes a Base64-encoded image string into a bitmap.
    public static Bitmap getBitmapFromBase64(String src) {

        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        final byte[] imageAsBytes = Base64.decode(src.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final Effect_Overlay activity;

        AlphaSeekBarListener(Effect_Overlay effect_Overlay) {
            this.activity = effect_Overlay;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
            // Progress is passed unchanged as image alpha, where 0 is invisible and 255 is opaque.
            Effect_Overlay.this.overlayImageView.setImageAlpha(progressValue);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Switches to background mode: resourceNumber 1 makes the next thumbnail click use
     * modifyOverlay, the mode icon is swapped and the thumbnail strip is animated. The preview
     * already shown is not redrawn.
     */
    class BackgroundModeClickListener implements android.view.View.OnClickListener {
        final Effect_Overlay activity;

        BackgroundModeClickListener(Effect_Overlay effect_Overlay) {
            this.activity = effect_Overlay;
        }

        @Override
        public void onClick(View v) {
            this.activity.iv_seek.setImageResource(R.drawable.background);
            this.activity.resourceNumber = 1;
            this.activity.effect_overlay_hori.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.anim_bottom));
        }
    }

    /**
     * Switches to blend mode, so the next thumbnail click uses modifyImage; otherwise mirrors the
     * background mode listener.
     */
    class BlendModeClickListener implements android.view.View.OnClickListener {
        final Effect_Overlay activity;

        BlendModeClickListener(Effect_Overlay effect_Overlay) {
            this.activity = effect_Overlay;
        }

        @Override
        public void onClick(View v) {
            this.activity.iv_seek.setImageResource(R.drawable.ic_blend);
            this.activity.resourceNumber = 2;
            this.activity.effect_overlay_hori.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.anim_bottom));
        }
    }

    class BackClickListener implements android.view.View.OnClickListener {
        final Effect_Overlay activity;

        BackClickListener(Effect_Overlay effect_Overlay) {
            this.activity = effect_Overlay;
        }

        @Override
        public void onClick(View v) {
            this.activity.onBackPressed();
        }
    }

    /**
     * Handles Done in two stages: the click captures the snapshot and starts a worker, and the
     * dialog's dismiss listener continues once the worker has dismissed the dialog.
     */
    class DoneClickListener implements android.view.View.OnClickListener {
        final Effect_Overlay activity;

        class DoneDismissListener implements DialogInterface.OnDismissListener {
            final DoneClickListener clickListener;

            DoneDismissListener(DoneClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without a snapshot this screen stays open.
                if (Effect_Overlay.resultBitmap == null) return;
                // Hands the snapshot to the editor through a shared static field, not through the
                // Intent.
                Globles.gallery_Image_Bitamp = Effect_Overlay.resultBitmap;

                FbFullAd();
                // REQ_EDIT routes the editor's result back to onActivityResult, which closes this
                // screen on OK.
                clickListener.activity.startActivityForResult(new Intent(clickListener.activity, EyeLenceImageEditingActivity.class), REQ_EDIT);
            }
        }

        DoneClickListener(Effect_Overlay effect_Overlay) {
            this.activity = effect_Overlay;
        }

        @Override
        public void onClick(View v) {
            // Not cancelable, so the user cannot dismiss the dialog, and so trigger onDismiss,
            // before the worker has finished trimming.
            final ProgressDialog pd = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.plzwait), true);
            pd.setCancelable(false);
            // The views are drawn into the snapshot here, on the UI thread; the worker only trims.
            try {
                resultBitmap = activity.viewToBitmap(activity.overlayImageLayout);
            } catch (Exception e) {
                resultBitmap = null;
                e.printStackTrace();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If trimming throws, the catch swallows it and resultBitmap keeps the
                        // untrimmed snapshot.
                        resultBitmap = CropBitmapTransparency(resultBitmap);
                        Thread.sleep(300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissing here fires DoneDismissListener, which reads the trimmed
                    // resultBitmap.
                    pd.dismiss();
                }
            }).start();
            pd.setOnDismissListener(new DoneDismissListener(this));
        }
    }


    /**
     * Reads the whole response into memory through 4096-byte buffers, then decodes it; an
     * IOException is logged and null returned. Both streams are closed in finally even when
     * opening fails, since closeStream skips nulls.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), IO_BUFFER_SIZE);
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
            copy(in, out);
            // Pushes bytes still held in the BufferedOutputStream into dataStream; without it the
            // last partial buffer would be missing from the array.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            Log.e("Tag", "Could not load Bitmap from: " + url);
        } finally {
            closeStream(in);
            closeStream(out);
        }
        return bitmap;
    }

    /**
     * Close failures are logged and swallowed, so a failure closing one stream never stops the
     * other from being closed.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e("Tag", "Could not close stream", e);
            }
        }
    }

    /**
     * Buffer size in bytes for both buffered streams and for each read in copy.
     */
    private static final int IO_BUFFER_SIZE = 4096;

    /**
     * Copies until read returns -1, writing only the count actually read each time; it neither
     * flushes nor closes, leaving that to the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        while (true) {
            int read = in.read(b);
            if (read != -1) {
                out.write(b, 0, read);
            } else {
                return;
            }
        }
    }


    /**
     * Creates, loads and shows an interstitial ad; the listener shows it as soon as it loads, and
     * load errors are ignored.
     */
    private void FbFullAd() {
        // A later Done replaces the ad, so the one before it is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the ad, and the static reference to this screen, before it is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Cleared only when it still points here, so a newer instance's reference survives this
        // one's teardown.
        if (effect_Overlay == this) effect_Overlay = null;
        super.onDestroy();
    }


}
