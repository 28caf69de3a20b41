/*
 * Runs a photo editing screen that shows a starting bitmap from Globles in ivImg and lets the user
 * recolour it with one of 21 lookup-table filters, which GPUImage renders on a background task.
 * Stickers and text images are laid over the photo as StickerView children of a separate layer.
 * Stickers come from eleven categories: the first four are built at startup from static path
 * arrays, and categories 5 to 11 are fetched with Volley and then read back from DAO, or rebuilt
 * from DAO when offline. A grid tap flags an entry, and getSelection gathers the flagged entries
 * from every list and loads each one through the shared ImageLoader into a new sticker. Saving
 * captures mainFrm, trims its transparent borders, writes a JPEG to external storage and opens the
 * next screen while an interstitial loads. Shared state includes original_img as the base for
 * every filter, mCurrentView as the single sticker in edit mode, one progress dialog, one request
 * queue and several public static fields.
 */
package com.altatix.shimmerphotoeditor.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.altatix.shimmerphotoeditor.AdMobs.FullScreenAdMob;
import com.altatix.shimmerphotoeditor.ChangeConstants;
import com.altatix.shimmerphotoeditor.FrameModel;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.MyTouch.MultiTouchListener;
import com.altatix.shimmerphotoeditor.R;
import com.altatix.shimmerphotoeditor.STICKERDEMO.EmojiAdpater;
import com.altatix.shimmerphotoeditor.STICKERDEMO.EmojiObject;
import com.altatix.shimmerphotoeditor.STICKERDEMO.progressview.MaterialProgressDialog;
import com.altatix.shimmerphotoeditor.STICKERDEMO.stickerview.StickerView;
import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.TextActivity;
import com.altatix.shimmerphotoeditor.ThemeAdapter;
import com.altatix.shimmerphotoeditor.Touch.MyTouchListener;
import com.altatix.shimmerphotoeditor.Touch.TMultiTouchListener;
import com.altatix.shimmerphotoeditor.hlistview.widget.AdapterView;
import com.altatix.shimmerphotoeditor.hlistview.widget.HListView;
import com.altatix.shimmerphotoeditor.sqlite.DBHandler;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker1;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker10;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker11;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker2;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker3;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker4;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker5;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker6;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker7;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker8;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker9;
import com.altatix.shimmerphotoeditor.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Acts as the click listener for the views registered with this in bindView: back, save, lock,
 * text and sticker. A view that later receives a different listener no longer reaches this class's
 * onClick.
 */
public class EyeLenceImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are activity request codes. The permission codes are separate, and the text screen
     * uses ChangeConstants.REQ_CODE_TEXT.
     */
    private static final int RE_CAMERA = 1, RE_GALLERY = 2, FINAL_SAVE = 20;
    /**
     * Request code used by checkAndRequestPermissions when it asks for camera and storage
     * together. The answer arrives in the first case of onRequestPermissionsResult, which opens
     * the camera only when both permissions end up granted.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    private Bundle bundle;
    /**
     * Request code for the storage permission asked from the save button. It is reused for the
     * follow-up READ_EXTERNAL_STORAGE request, so both answers come back into the same case.
     */
    private static final int MY_REQUEST_CODE = 5;
    public static String _url;
    public static Activity eyeLenceImageEditingActivity;
    private ImageView iv_Back_Save, ivSave, ivTheme, iv_camera, iv_text, iv_overlay, iv_water;
    private String mCurrentPhotoPath;
    /**
     * Gates the save button: the save branch runs only while this is true. The camera and gallery
     * results set it to true.
     */
    private Boolean isImgSelected = true;
    /**
     * Trimmed capture from the most recent save. It lives in a public static field, so other
     * classes can read it after this screen starts the next one.
     */
    public static Bitmap finalEditedBitmapImage;
    private ThemeAdapter themeAdapter;
    private ImageView ivImg, ivFrm, ivWater, ivOverlay;
    private LinearLayout ll_Select_Theme;
    private RelativeLayout mainFrm;
    private Boolean flagForTheme = true, flagForOverlay = true, flagForWhater = true;
    public static Button btn_gallery, btn_camera;
    public static TextView txt_title;
    public static LayoutInflater m_inflater;
    public static View m_view;
    ArrayList<FrameModel> themeList, WhaterList, overlayList;
    DBHandler db;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * One queue serves the category fetches, and it is stopped when this screen is destroyed.
     */
    private RequestQueue requestQueue;

    /**
     * Set to true at the start of every saveImage call, before the write is attempted. It
     * therefore records that a save was attempted, not that it succeeded.
     */
    private boolean isAlreadySave;

    private int lock = 0;
    private EffectAdpater effectAdpater;
    private LinearLayout effects_hor;
    private HListView effects_layout;
    /**
     * original_img is the unfiltered base that every filter task starts from. filtered_img holds
     * the latest filter output; updateUiheight resets it to original_img whenever a new photo
     * arrives.
     */
    private Bitmap original_img, filtered_img;
    /**
     * One GPUImage and one lookup filter are shared by every ApplayFilterFilesTask. Each task
     * swaps in a new lookup bitmap and the current original_img before rendering.
     */
    private GPUImage gpuImage;
    private GPUImageLookupFilter filter;

    private ImageView img_lock;
    /**
     * True means the photo is locked and ivImg has no touch listener. The img_lock button flips
     * this value and attaches or removes the multi-touch listener to match.
     */
    boolean lock_Status = true;

    /**
     * At most one sticker dialog exists at a time. Both dialog builders dismiss the previous one
     * and drop it before making a new one.
     */
    private Dialog stickerDialog;
    /**
     * Emoji5 through Emoji11 are the endpoints that sendRequest_Emoji_5 to sendRequest_Emoji_11
     * fetch, one for each remote sticker category.
     */
    private static String Emoji5 = "http://sticker-host.example/admin_api/api%20sitker/emoji5/api/api.php";
    private static String Emoji6 = "http://sticker-host.example/admin_api/api%20sitker/emoji6/api/api.php";
    private static String Emoji7 = "http://sticker-host.example/admin_api/api%20sitker/emoji7/api/api.php";
    private static String Emoji8 = "http://sticker-host.example/admin_api/api%20sitker/emoji8/api/api.php";
    private static String Emoji9 = "http://sticker-host.example/admin_api/api%20sitker/emoji9/api/api.php";
    private static String Emoji10 = "http://sticker-host.example/admin_api/api%20sitker/emoji10/api/api.php";
    private static String Emoji11 = "http://sticker-host.example/admin_api/api%20sitker/emoji0/api/api.php";

    /**
     * Becomes true after the first press of the effects button has called showFilters. Later
     * presses only make the strip visible.
     */
    private boolean filters_loaded = false;

    /**
     * Names handed to effectAdpater. A name's index in this list equals the strip position that
     * ApplayFilterFilesTask turns into a lookup drawable name.
     */
    private ArrayList<String> filters_res = new ArrayList<String>();


    /**
     * One progress dialog is created lazily and shared by every task that calls setProgress.
     * Whichever task finishes first closes it, even if another task is still running; for example,
     * showFilters and loadEmoji both start from onCreate.
     */
    MaterialProgressDialog materialProgressDialog;

    /**
     * Callback handed to TMultiTouchListener when the photo is unlocked. Only ACTION_DOWN has an
     * effect: it marks an edit and takes edit mode away from the current sticker, so no sticker
     * stays in edit mode while the photo is dragged.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {

        @Override
        public void callback(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isEditChange = true;
                resetFocousofStiker();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            }

        }
    };


    /**
     * Adapter of the sticker grid in the open dialog. Each dialog build replaces it, and network
     * responses that arrive later fill whichever adapter is current at that moment.
     */
    private EmojiAdpater emojiAdpater;
    /**
     * The one sticker in edit mode, or null before any sticker has been added. setCurrentEdit and
     * onEdit move edit mode so that at most one sticker holds it.
     */
    private StickerView mCurrentView;
    /**
     * Layer that holds the sticker views. bindView empties it, and every StickerView is added here
     * at full size and centred.
     */
    RelativeLayout mContentRootView;
    ImageLoader imageLoader;
    /**
     * emoji1 to emoji4 are filled by loadEmoji; emoji5 to emoji11 are filled on demand, from the
     * network or from stored lists. Each EmojiObject carries a path and an isSelected flag that
     * the grid sets.
     */
    ArrayList<EmojiObject> emoji1 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji2 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji3 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji4 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji5 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji6 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji7 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji8 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji9 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji10 = new ArrayList<EmojiObject>();
    ArrayList<EmojiObject> emoji11 = new ArrayList<EmojiObject>();
    /**
     * Scratch list that getSelection rebuilds on every call from the flagged entries of all eleven
     * category lists.
     */
    ArrayList<EmojiObject> emoji_selection = new ArrayList<EmojiObject>();

    boolean isEditChange = false;

    /**
     * Every sticker view currently on the layer, in the order added. Deleting a sticker removes it
     * from both this list and the layer, which keeps the two in step.
     */
    private ArrayList<View> mViews = new ArrayList<View>();

    private static final String TAG = EyeLenceImageEditingActivity.class.getSimpleName();

    /**
     * The order of steps here matters. bindView needs Globles.gallery_Image_Bitamp to be set
     * already, and it creates effectAdpater before showFilters fills it. initImageLoader must run
     * before any photo or sticker load touches imageLoader. The banner is requested only if the
     * device is online at creation time.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This static field holds the running editor so other screens can reach it. It is
        // reassigned on every onCreate and cleared when that editor is destroyed.
        eyeLenceImageEditingActivity = this;
        setContentView(R.layout.activity_image_editing);
        db = new DBHandler(this);

        bindView();

        if (Globles.isOnline(getApplicationContext())) {
            adMobBanner();
        }

        initImageLoader();

        loadEmoji();

    }

    /**
     * Builds a Google Mobile Ads banner in code, using the unit id from FullScreenAdMob, and
     * appends it to banner_container. Each call adds one more view to that container.
     */
    private void adMobBanner() {

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(FullScreenAdMob.str_banner_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adContainer.addView(adView);
    }

    /**
     * Called from create_Save_Image just before the next screen starts. The ad is shown from
     * onAdLoaded as soon as it arrives; load errors and the other callbacks are left empty.
     */
    private void FbFullAd() {

        // A later save replaces the ad, so the one before it is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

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
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (requestQueue != null) requestQueue.stop();
        // Clears the static reference only if it still points to this instance. Destroying an
        // older editor therefore does not wipe the reference to a newer one that replaced it.
        if (eyeLenceImageEditingActivity == this) eyeLenceImageEditingActivity = null;
        super.onDestroy();
    }

    /**
     * Builds a com.facebook.ads banner 50 dp high and appends it to the same banner_container. Its
     * listener callbacks are empty, so a failed load leaves the container as it was.
     */
    private void fbBannerad() {

        adView = new AdView(this, getString(R.string.fb_banner_placement_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Returns true when an active network exists and is connected or connecting.
     * getActiveNetworkInfo returns null when there is no network, and that case yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires every view once. It also shows the starting photo, empties the sticker layer, hides
     * the effects strip and creates the filter objects. Globles.gallery_Image_Bitamp must be
     * non-null here, because compress is called on it directly.
     */
    @SuppressWarnings("deprecation")
    private void bindView() {
        ll_Select_Theme = (LinearLayout) findViewById(R.id.ll_Select_Theme);
        ImageView imgGpuEffct = (ImageView) findViewById(R.id.imgGpuEffct);
        // The effects button clears sticker focus and shows the strip. Filter names are loaded at
        // most once through this listener, and any exception is swallowed so the strip still
        // opens.
        imgGpuEffct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFocousofStiker();
                effects_hor.setVisibility(View.VISIBLE);
                try {
                    if (!filters_loaded) {
                        Log.d("Tag", "Click====");
                        showFilters();
                        filters_loaded = true;
                    }
                } catch (Exception ex) {
                }
            }
        });


        // img_lock is handled in onClick, where it toggles whether the photo can be dragged.
        img_lock = (ImageView) findViewById(R.id.img_lock);
        img_lock.setOnClickListener(this);


        iv_overlay = (ImageView) findViewById(R.id.iv_overlay);
        iv_overlay.setOnClickListener(this);

        iv_water = (ImageView) findViewById(R.id.iv_water);
        iv_water.setOnClickListener(this);

        // Touches on the overlay, water and main frame layers only clear sticker focus. They
        // return false, so the view's own touch handling still runs afterwards.
        ivOverlay = (ImageView) findViewById(R.id.iv_Overlay);
        ivOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                resetFocousofStiker();
                return false;
            }
        });
        ivWater = (ImageView) findViewById(R.id.iv_Water);
        ivWater.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                resetFocousofStiker();
                return false;
            }
        });

        // mainFrm is the container captured on save, so everything drawn inside it ends up in the
        // saved file.
        mainFrm = (RelativeLayout) findViewById(R.id.main2_frm);
        mainFrm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                resetFocousofStiker();
                return false;
            }
        });

        // iv_Back_Save and ivhome look up the same id. The second setOnClickListener replaces the
        // first, so a tap there goes straight to onBackPressed without passing through onClick.
        iv_Back_Save = (ImageView) findViewById(R.id.ivBack);
        iv_Back_Save.setOnClickListener(this);

        // ivImg first gets this as its listener, but the anonymous listener set a few lines below
        // replaces it. A tap on the photo therefore only clears sticker focus.
        ivImg = (ImageView) (findViewById(R.id.iv_img));
        ivImg.setOnClickListener(this);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Globles.gallery_Image_Bitamp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        ivImg.setImageBitmap(Globles.gallery_Image_Bitamp);
        // Makes the Globles bitmap the base for filters. It stays the base until a camera or
        // gallery result replaces it through displayImage.
        updateUiheight(Globles.gallery_Image_Bitamp);
        ivFrm = (ImageView) (findViewById(R.id.iv_frm));
        // The frame layer can always be moved through MultiTouchListener. The photo, by contrast,
        // moves only while unlocked.
        ivFrm.setOnTouchListener(new MultiTouchListener());

        ivFrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetFocousofStiker();
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFocousofStiker();
            }
        });

        ivSave = (ImageView) findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(this);
        ImageView ivhome = (ImageView) findViewById(R.id.ivBack);
        ivhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mContentRootView = (RelativeLayout) findViewById(R.id.img_sticker_edit);
        mContentRootView.removeAllViews();

        // The effects strip starts hidden. The effects button shows it, and the save, text and
        // sticker buttons hide it again.
        effects_hor = (LinearLayout) findViewById(R.id.effects_hor);
        effects_hor.setVisibility(View.GONE);

        effects_layout = (HListView) findViewById(R.id.effects_layout);
        effectAdpater = new EffectAdpater(this);
        effects_layout.setAdapter(effectAdpater);
        // Each tap starts its own filter task for the tapped position. AsyncTask.execute queues
        // tasks on the default serial executor, so rapid taps are rendered in order and the last
        // tap's result is shown last.
        effects_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ApplayFilterFilesTask(position).execute();
            }
        });

        showFilters();
        // filter and gpuImage must exist before the first strip tap, because ApplayFilterFilesTask
        // uses them without null checks.
        filter = new GPUImageLookupFilter();
        gpuImage = new GPUImage(this);

    }

    private void displayImage(String file_path) {

        MemoryCacheUtils.removeFromCache("file://" + file_path, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache("file://" + file_path, imageLoader.getDiskCache());
        imageLoader.loadImage("file://" + file_path, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                setProgress(true);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                setProgress(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                setProgress(false);
                updateUiheight(bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                setProgress(false);
            }
        });
    }

    /**
     * Sets no dimensions. A non-null bitmap becomes both original_img and filtered_img and is
     * shown, which drops any filter applied so far. A null bitmap is ignored and the current state
     * is kept.
     */
    private void updateUiheight(Bitmap bitmap) {
        if (bitmap != null) {
            isEditChange = true;
            original_img = bitmap;
            filtered_img = original_img;
            ivImg.setImageBitmap(original_img);

        }
    }

    /**
     * Rebuilds the list with exactly 21 names, filter_0 up to filter_20. Because it clears first,
     * repeated calls still leave 21 entries in filters_res.
     */
    private void addFilters() {
        filters_res.clear();
        for (int i = 0; i < 21; i++) {
            filters_res.add("filter_" + i);
        }
    }

    /**
     * Builds the names off the main thread and hands them to effectAdpater in onPostExecute, which
     * runs on the main thread. An exception while building is swallowed, and whatever filters_res
     * holds at that point is still handed over.
     */
    private void showFilters() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setProgress(true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    addFilters();

                } catch (Exception ex) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                effectAdpater.addAll(filters_res);
                setProgress(false);
            }
        }.execute();

    }

    /**
     * Takes edit mode away from the current sticker, if there is one. It is called by touches on
     * the other layers and before a save, so the capture is taken with no sticker in edit mode.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
    }


    @Override
    public void onClick(View view) {//Add onclick method
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.iv_Save:
                if (isImgSelected) {
                    // The sticker focus is cleared and the lock (with its word) and filter strip
                    // are hidden before create_Save_Image captures mainFrm.
                    resetFocousofStiker();
                    ((View) img_lock.getParent()).setVisibility(View.GONE);
                    effects_hor.setVisibility(View.GONE);

                    // On Android 6.0 and later, the write permission is checked at run time. If it
                    // is missing, the save resumes from onRequestPermissionsResult under
                    // MY_REQUEST_CODE once granted; older versions save at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (writePermission == PackageManager.PERMISSION_GRANTED) {
                            create_Save_Image();
                        } else {
                            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                            }
                        }
                    } else {
                        create_Save_Image();
                    }

                } else
                    Toast.makeText(this, "Image is not selected ", Toast.LENGTH_LONG).show();
                break;

            case R.id.img_lock:
                // The first tap unlocks: the photo gets a TMultiTouchListener wired to
                // myTouchListener, so it can be moved and scaled. The next tap locks it again by
                // removing that listener.
                if (lock_Status) {
                    lock_Status = false;
                    img_lock.setImageResource(R.drawable.btn_unlock);
                    ivImg.setOnTouchListener(new TMultiTouchListener(myTouchListener));
                } else {
                    lock_Status = true;
                    img_lock.setImageResource(R.drawable.btn_lock);
                    ivImg.setOnTouchListener(null);

                }
                break;

            case R.id.iv_overlay:
                effects_hor.setVisibility(View.GONE);
                resetFocousofStiker();
                Intent intent = new Intent(EyeLenceImageEditingActivity.this, TextActivity.class);
                // The result comes back under ChangeConstants.REQ_CODE_TEXT in onActivityResult.
                startActivityForResult(intent, ChangeConstants.REQ_CODE_TEXT);

                break;

            case R.id.iv_water:
                effects_hor.setVisibility(View.GONE);
                resetFocousofStiker();
                // Opens the eleven-category sticker dialog. Picked stickers are added by
                // getSelection when the dialog closes.
                showStickerDialog1(EyeLenceImageEditingActivity.this);
                break;

        }
    }


    /**
     * Initialises the shared ImageLoader singleton with default settings. A failure is printed and
     * not rethrown, so later loads proceed with whatever state the loader is in.
     */
    private void initImageLoader() {
        try {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four-category version of the sticker dialog, built from dialog_sticker. It shows only the
     * preloaded lists emoji1 to emoji4, and from Lollipop on it gives two tabs and the done button
     * a ripple background.
     */
    public void showStickerDialog(Context c) {
        if (stickerDialog != null) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }

        // The dialog fills the screen with a transparent window background and ignores taps
        // outside it. It closes through an item tap, the done button or the system Back key.
        stickerDialog = new Dialog(c);
        Window window = stickerDialog.getWindow();
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_sticker);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        stickerDialog.setCanceledOnTouchOutside(false);


        GridView gridView = (GridView) window.findViewById(R.id.gvStickerlist);
        // A new adapter is made on every open, and the grid starts on the first category.
        emojiAdpater = new EmojiAdpater(EyeLenceImageEditingActivity.this, imageLoader);
        gridView.setAdapter(emojiAdpater);
        emojiAdpater.addAll(emoji1);

        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                emojiAdpater.setSelected(position);
                stickerDialog.dismiss();
                getSelection();
            }
        });

        final RelativeLayout relativeLayout = (RelativeLayout) window.findViewById(R.id.ryemoj1);
        final RelativeLayout relativeLayout2 = (RelativeLayout) window.findViewById(R.id.ryemoj2);
        RelativeLayout relativeLayout3 = (RelativeLayout) window.findViewById(R.id.ryemoj3);
        RelativeLayout relativeLayout4 = (RelativeLayout) window.findViewById(R.id.ryemoj4);
        LinearLayout imageView = (LinearLayout) window.findViewById(R.id.rydone);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            relativeLayout.setBackgroundResource(R.drawable.ripple_bg);
            relativeLayout2.setBackgroundResource(R.drawable.ripple_bg);
            imageView.setBackgroundResource(R.drawable.ripple_bg);
        }


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiAdpater.addAll(emoji1);

            }
        });

        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji2);


            }
        });

        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                emojiAdpater.addAll(emoji3);

            }
        });

        relativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji4);
            }
        });


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The done button runs the same selection step without a grid tap. It adds
                // whatever is flagged, which may be nothing.
                stickerDialog.dismiss();
                getSelection();
            }
        });

        stickerDialog.show();
    }

    /**
     * Eleven-category sticker dialog used by the sticker button. Categories 1 to 4 show the lists
     * loaded at startup. Categories 5 to 11 are fetched on tap when online, or rebuilt from stored
     * lists when offline.
     */
    public void showStickerDialog1(Context c) {
        if (stickerDialog != null) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }

        stickerDialog = new Dialog(c);
        Window window = stickerDialog.getWindow();
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_sticker2);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        stickerDialog.setCanceledOnTouchOutside(false);


        GridView gridView = (GridView) window.findViewById(R.id.gvStickerlist);
        emojiAdpater = new EmojiAdpater(EyeLenceImageEditingActivity.this, imageLoader);
        gridView.setAdapter(emojiAdpater);
        emojiAdpater.addAll(emoji1);

        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                emojiAdpater.setSelected(position);
                stickerDialog.dismiss();
                getSelection();
            }
        });

        final ImageView img_s_8 = (ImageView) window.findViewById(R.id.img_s_8);
        final ImageView img_s_7 = (ImageView) window.findViewById(R.id.img_s_7);
        final ImageView img_s_6 = (ImageView) window.findViewById(R.id.img_s_6);
        final ImageView img_s_5 = (ImageView) window.findViewById(R.id.img_s_5);
        final ImageView img_s_9 = (ImageView) window.findViewById(R.id.img_s_9);
        final ImageView img_s_10 = (ImageView) window.findViewById(R.id.img_s_10);
        final ImageView img_s_11 = (ImageView) window.findViewById(R.id.img_s_11);


        RelativeLayout relativeLayout1 = (RelativeLayout) window.findViewById(R.id.ryemoj1);
        RelativeLayout relativeLayout2 = (RelativeLayout) window.findViewById(R.id.ryemoj2);
        RelativeLayout relativeLayout3 = (RelativeLayout) window.findViewById(R.id.ryemoj3);
        RelativeLayout relativeLayout4 = (RelativeLayout) window.findViewById(R.id.ryemoj4);

        RelativeLayout relativeLayout5 = (RelativeLayout) window.findViewById(R.id.ryemoj5);
        RelativeLayout relativeLayout6 = (RelativeLayout) window.findViewById(R.id.ryemoj6);
        RelativeLayout relativeLayout7 = (RelativeLayout) window.findViewById(R.id.ryemoj7);
        RelativeLayout relativeLayout8 = (RelativeLayout) window.findViewById(R.id.ryemoj8);
        RelativeLayout relativeLayout9 = (RelativeLayout) window.findViewById(R.id.ryemoj9);
        RelativeLayout relativeLayout10 = (RelativeLayout) window.findViewById(R.id.ryemoj10);
        RelativeLayout relativeLayout11 = (RelativeLayout) window.findViewById(R.id.ryemoj11);

        LinearLayout imageView = (LinearLayout) window.findViewById(R.id.rydone);


        // When the dialog opens, each remote category's stored download flag decides its tab icon.
        // The value "Offline" switches the icon to the cat_N_new drawable; any other value leaves
        // the layout's icon.
        String str_5 = DAO.getDownload_5(getApplicationContext());
        Log.d("Tags", "Check" + str_5);
        if (str_5.equals("Offline")) {
            img_s_5.setImageResource(R.drawable.cat_5_new);
        }


        String str_6 = DAO.getDownload_6(getApplicationContext());
        if (str_6.equals("Offline")) {
            img_s_6.setImageResource(R.drawable.cat_6_new);
        }

        String str_7 = DAO.getDownload_7(getApplicationContext());
        if (str_7.equals("Offline")) {
            img_s_7.setImageResource(R.drawable.cat_7_new);
        }

        String str_8 = DAO.getDownload_8(getApplicationContext());
        if (str_8.equals("Offline")) {
            img_s_8.setImageResource(R.drawable.cat_8_new);
        }


        String str_9 = DAO.getDownload_9(getApplicationContext());
        if (str_9.equals("Offline")) {
            img_s_9.setImageResource(R.drawable.cat_9_new);
        }

        String str_10 = DAO.getDownload_10(getApplicationContext());
        if (str_10.equals("Offline")) {
            img_s_10.setImageResource(R.drawable.cat_10_new);
        }

        String str_11 = DAO.getDownload_11(getApplicationContext());
        if (str_11.equals("Offline")) {
            img_s_11.setImageResource(R.drawable.cat_11_new);
        }


        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiAdpater.addAll(emoji1);

            }
        });

        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji2);

            }
        });

        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                emojiAdpater.addAll(emoji3);

            }
        });

        relativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji4);

            }
        });


        //EMoji_5
        relativeLayout5.setOnClickListener(new View.OnClickListener() {
            // Online, the tap only starts the fetch and swaps the icon; the grid changes later,
            // when the response is handled. Offline, the stored list is used only when the flag is
            // "Offline" and the list is non-empty. An empty list changes nothing and shows no
            // message; any other flag shows the connection toast.
            public void onClick(View v) {

                Log.d("Tag", "Offline");

                if (Globles.isOnline(getApplicationContext())) {
                    sendRequest_Emoji_5();
                    Log.d("Tag", "Online");
                    img_s_5.setImageResource(R.drawable.cat_5_new);
                } else {

                    try {
                        String str = DAO.getDownload_5(getApplicationContext());

                        if (str.equals("Offline")) {

                            List<String> strings = DAO.getEmoji_5(getApplicationContext());

                            if (strings.size() > 0) {

                                // The static ParseJSONSticker5.emoji5 array is replaced with a
                                // copy of the stored paths, so other readers of that array see the
                                // same list as the grid. For example, three stored paths give an
                                // array of length 3 and three EmojiObject entries in emoji5.
                                ParseJSONSticker5.emoji5 = new String[strings.size()];

                                for (int i = 0; i < strings.size(); i++) {
                                    ParseJSONSticker5.emoji5[i] = strings.get(i);
                                }

                                // emoji5 is cleared before refilling, so repeated taps do not
                                // stack duplicates. Any isSelected flags on the old entries are
                                // dropped with them.
                                emoji5.clear();

                                for (String stickerPath : ParseJSONSticker5.emoji5) {
                                    EmojiObject emojiObject = new EmojiObject();
                                    emojiObject.emoji_path = stickerPath;
                                    emoji5.add(emojiObject);
                                }

                                emojiAdpater.addAll(emoji5);
                                img_s_5.setImageResource(R.drawable.cat_5_new);


                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Required Internet Connection..", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });


        //EMoji_6
        relativeLayout6.setOnClickListener(new View.OnClickListener() {
            // Same flow as category 5, using DAO.getDownload_6, DAO.getEmoji_6 and
            // ParseJSONSticker6.emoji6. An offline exception is printed.
            public void onClick(View v) {

                Log.d("Tag", "Offline");

                if (Globles.isOnline(getApplicationContext())) {
                    sendRequest_Emoji_6();
                    Log.d("Tag", "Online");
                    img_s_6.setImageResource(R.drawable.cat_6_new);
                } else {

                    try {
                        String str = DAO.getDownload_6(getApplicationContext());

                        if (str.equals("Offline")) {

                            List<String> strings = DAO.getEmoji_6(getApplicationContext());

                            if (strings.size() > 0) {

                                ParseJSONSticker6.emoji6 = new String[strings.size()];

                                for (int i = 0; i < strings.size(); i++) {
                                    ParseJSONSticker6.emoji6[i] = strings.get(i);
                                }

                                emoji6.clear();

                                for (String stickerPath : ParseJSONSticker6.emoji6) {
                                    EmojiObject emojiObject = new EmojiObject();
                                    emojiObject.emoji_path = stickerPath;
                                    emoji6.add(emojiObject);
                                }

                                emojiAdpater.addAll(emoji6);
                                img_s_6.setImageResource(R.drawable.cat_6_new);

                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Required Internet Connection..", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        //EMoji_7
        relativeLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Globles.isOnline(getApplicationContext())) {
                    sendRequest_Emoji_7();
                    Log.d("Tag", "Online");
                    img_s_7.setImageResource(R.drawable.cat_7_new);
                } else {
                    Log.d("Tag", "Offline");

                    try {
                        String str = DAO.getDownload_7(getApplicationContext());

                        if (str.equals("Offline")) {

                            List<String> strings = DAO.getEmoji_7(getApplicationContext());

                            if (strings.size() > 0) {

                                ParseJSONSticker7.emoji7 = new String[strings.size()];

                                for (int i = 0; i < strings.size(); i++) {
                                    ParseJSONSticker7.emoji7[i] = strings.get(i);
                                }

                                emoji7.clear();

                                for (String stickerPath : ParseJSONSticker7.emoji7) {
                                    EmojiObject emojiObject = new EmojiObject();
                                    emojiObject.emoji_path = stickerPath;
                                    emoji7.add(emojiObject);
                                }

                                emojiAdpater.addAll(emoji7);
                                img_s_7.setImageResource(R.drawable.cat_7_new);

                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Required Internet Connection..", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });


        //EMoji_8

        relativeLayout8.setOnClickListener(new View.OnClickListener() {
            // Same flow for category 8. In the offline branch, an exception is dropped without
            // printing, and the grid keeps its current category.
            public void onClick(View v) {

                Log.d("Tag", "Offline");

                if (Globles.isOnline(getApplicationContext())) {
                    sendRequest_Emoji_8();
                    Log.d("Tag", "Online");
                    img_s_8.setImageResource(R.drawable.cat_8_new);
                } else {

                    try {
                        String str = DAO.getDownload_8(getApplicationContext());

                        if (str.equals("Offline")) {

                            List<String> strings = DAO.getEmoji_8(getApplicationContext());

                            if (strings.size() > 0) {

                                ParseJSONSticker8.emoji8 = new String[strings.size()];

                                for (int i = 0; i < strings.size(); i++) {
                                    ParseJSONSticker8.emoji8[i] = strings.get(i);
                                }

                                emoji8.clear();

                                for (String stickerPath : ParseJSONSticker8.emoji8) {
                                    EmojiObject emojiObject = new EmojiObject();
                                    emojiObject.emoji_path = stickerPath;
                                    emoji8.add(emojiObject);
                                }

                                emojiAdpater.addAll(emoji8);
                                img_s_8.setImageResource(R.drawable.cat_8_new);

                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Required Internet Connection..", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                    }

                }


            }
        });


        //EMoji_9

        relativeLayout9.setOnClickListener(new View.OnClickListener() {
            // Same flow for category 9, backed by DAO.getEmoji_9 and ParseJSONSticker9.emoji9. An
            // offline exception is dropped silently.
            public void onClick(View v) {

                Log.d("Tag", "Offline");

                if (Globles.isOnline(getApplicationContext())) {
                    sendRequest_Emoji_9();
                    Log.d("Tag", "Online");
                    img_s_9.setImageResource(R.drawable.cat_9_new);
                } else {

                    try {
                        String str = DAO.getDownload_9(getApplicationContext());

                        if (str.equals("Offline")) {

                            List<String> strings = DAO.getEmoji_9(getApplicationContext());

                            if (strings.size() > 0) {

                                ParseJSONSticker9.emoji9 = new String[strings.size()];

                                for (int i = 0; i < strings.size(); i++) {
                                    ParseJSONSticker9.emoji9[i] = strings.get(i);
                                }

                                emoji9.clear();

                                for (String stickerPath : ParseJSONSticker9.emoji9) {
                                    EmojiObject emojiObject = new EmojiObject();
                                    emojiObject.emoji_path = stickerPath;
                                    emoji9.add(emojiObject);
                                }

                                emojiAdpater.addAll(emoji9);
                                img_s_9.setImageResource(R.drawable.cat_9_new);
                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Required Internet Connection..", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                    }


                }


            }
        });


        //EMoji_10

        relativeLayout10.setOnClickListener(new View.OnClickListener() {
            // Same flow for category 10, backed by DAO.getEmoji_10 and ParseJSONSticker10.emoji10.
            // An offline exception is dropped silently.
            public void onClick(View v) {

                Log.d("Tag", "Offline");

                if (Globles.isOnline(getApplicationContext())) {
                    sendRequest_Emoji_10();
                    Log.d("Tag", "Online");
                    img_s_10.setImageResource(R.drawable.cat_10_new);
                } else {

                    try {
                        String str = DAO.getDownload_10(getApplicationContext());

                        if (str.equals("Offline")) {

                            List<String> strings = DAO.getEmoji_10(getApplicationContext());

                            if (strings.size() > 0) {

                                ParseJSONSticker10.emoji10 = new String[strings.size()];

                                for (int i = 0; i < strings.size(); i++) {
                                    ParseJSONSticker10.emoji10[i] = strings.get(i);
                                }

                                emoji10.clear();

                                for (String stickerPath : ParseJSONSticker10.emoji10) {
                                    EmojiObject emojiObject = new EmojiObject();
                                    emojiObject.emoji_path = stickerPath;
                                    emoji10.add(emojiObject);
                                }

                                emojiAdpater.addAll(emoji10);
                                img_s_10.setImageResource(R.drawable.cat_10_new);
                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Required Internet Connection..", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                    }


                }

            }
        });


        //EMoji_11
        relativeLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Globles.isOnline(getApplicationContext())) {
                    sendRequest_Emoji_11();
                    Log.d("Tag", "Online");
                    img_s_11.setImageResource(R.drawable.cat_11_new);
                } else {
                    Log.d("Tag", "Offline");

                    try {
                        String str = DAO.getDownload_11(getApplicationContext());

                        if (str.equals("Offline")) {

                            List<String> strings = DAO.getEmoji_11(getApplicationContext());

                            if (strings.size() > 0) {

                                ParseJSONSticker11.emoji11 = new String[strings.size()];

                                for (int i = 0; i < strings.size(); i++) {
                                    ParseJSONSticker11.emoji11[i] = strings.get(i);
                                }

                                emoji11.clear();

                                for (String stickerPath : ParseJSONSticker11.emoji11) {
                                    EmojiObject emojiObject = new EmojiObject();
                                    emojiObject.emoji_path = stickerPath;
                                    emoji11.add(emojiObject);
                                }

                                emojiAdpater.addAll(emoji11);
                                img_s_11.setImageResource(R.drawable.cat_11_new);

                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Required Internet Connection..", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                    }
                }


            }
        });


        // The done button closes the dialog and adds whatever entries are flagged across all
        // categories.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
                getSelection();
            }
        });

        stickerDialog.show();
    }

    private void sendRequest_Emoji_11() {
        // A StringRequest built with only a URL and two listeners is a GET. Volley delivers the
        // body on the main thread to showJSON_Emoji_11.
        StringRequest stringRequest = new StringRequest(Emoji11, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON_Emoji_11(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // All calls share one RequestQueue. A failed request is ignored, and the grid keeps
        // showing the previous category.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Same request shape as category 11, aimed at Emoji7. The queue is created lazily and shared,
     * so the first fetch of any category creates it.
     */
    private void sendRequest_Emoji_7() {
        StringRequest stringRequest = new StringRequest(Emoji7, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON_Emoji_7(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Request for category 8. Its body goes to showJSON_Emoji_8, and failures are ignored.
     */
    private void sendRequest_Emoji_8() {
        StringRequest stringRequest = new StringRequest(Emoji8, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON_Emoji_8(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Request for category 9. Its body goes to showJSON_Emoji_9, and failures are ignored.
     */
    private void sendRequest_Emoji_9() {
        StringRequest stringRequest = new StringRequest(Emoji9, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON_Emoji_9(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Request for category 10. Its body goes to showJSON_Emoji_10, and failures are ignored.
     */
    private void sendRequest_Emoji_10() {
        StringRequest stringRequest = new StringRequest(Emoji10, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON_Emoji_10(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Parses the response through ParseJSONSticker7, then rebuilds emoji7 from DAO.getEmoji_7
     * rather than from the response text. If the stored list is empty, the grid keeps its current
     * category. The rebuild fills whichever adapter is current, even if the user has switched tabs
     * in the meantime.
     */
    private void showJSON_Emoji_7(String response) {

        new ParseJSONSticker7(response).parseJSON();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                List<String> strings = DAO.getEmoji_7(getApplicationContext());

                if (strings.size() > 0) {

                    ParseJSONSticker7.emoji7 = new String[strings.size()];

                    for (int i = 0; i < strings.size(); i++) {
                        ParseJSONSticker7.emoji7[i] = strings.get(i);
                    }

                    emoji7.clear();

                    for (String stickerPath : ParseJSONSticker7.emoji7) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = stickerPath;
                        emoji7.add(emojiObject);
                    }

                    emojiAdpater.addAll(emoji7);

                }

            }
        });

    }

    /**
     * Category 11 counterpart of showJSON_Emoji_7. It parses with ParseJSONSticker11, then refills
     * emoji11 and the grid from DAO.getEmoji_11 when that list is non-empty.
     */
    private void showJSON_Emoji_11(String response) {

        new ParseJSONSticker11(response).parseJSON();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                List<String> strings = DAO.getEmoji_11(getApplicationContext());

                if (strings.size() > 0) {

                    ParseJSONSticker11.emoji11 = new String[strings.size()];

                    for (int i = 0; i < strings.size(); i++) {
                        ParseJSONSticker11.emoji11[i] = strings.get(i);
                    }

                    emoji11.clear();

                    for (String stickerPath : ParseJSONSticker11.emoji11) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = stickerPath;
                        emoji11.add(emojiObject);
                    }

                    emojiAdpater.addAll(emoji11);

                }

            }
        });

    }


    /**
     * Category 8 counterpart. It parses with ParseJSONSticker8, then refills emoji8 from
     * DAO.getEmoji_8, replacing the static ParseJSONSticker8.emoji8 array on the way.
     */
    private void showJSON_Emoji_8(String response) {

        new ParseJSONSticker8(response).parseJSON();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                List<String> strings = DAO.getEmoji_8(getApplicationContext());

                if (strings.size() > 0) {

                    ParseJSONSticker8.emoji8 = new String[strings.size()];

                    for (int i = 0; i < strings.size(); i++) {
                        ParseJSONSticker8.emoji8[i] = strings.get(i);
                    }

                    emoji8.clear();

                    for (String stickerPath : ParseJSONSticker8.emoji8) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = stickerPath;
                        emoji8.add(emojiObject);
                    }

                    emojiAdpater.addAll(emoji8);

                }

            }
        });

    }

    /**
     * Category 9 counterpart. It parses with ParseJSONSticker9, then refills emoji9 from
     * DAO.getEmoji_9; an empty stored list leaves the grid untouched.
     */
    private void showJSON_Emoji_9(String response) {

        new ParseJSONSticker9(response).parseJSON();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                List<String> strings = DAO.getEmoji_9(getApplicationContext());

                if (strings.size() > 0) {

                    ParseJSONSticker9.emoji9 = new String[strings.size()];

                    for (int i = 0; i < strings.size(); i++) {
                        ParseJSONSticker9.emoji9[i] = strings.get(i);
                    }

                    emoji9.clear();

                    for (String stickerPath : ParseJSONSticker9.emoji9) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = stickerPath;
                        emoji9.add(emojiObject);
                    }

                    emojiAdpater.addAll(emoji9);

                }

            }
        });

    }

    /**
     * Category 10 counterpart. It parses with ParseJSONSticker10, then refills emoji10 from
     * DAO.getEmoji_10 and shows it in the current grid.
     */
    private void showJSON_Emoji_10(String response) {

        new ParseJSONSticker10(response).parseJSON();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                List<String> strings = DAO.getEmoji_10(getApplicationContext());

                if (strings.size() > 0) {

                    ParseJSONSticker10.emoji10 = new String[strings.size()];

                    for (int i = 0; i < strings.size(); i++) {
                        ParseJSONSticker10.emoji10[i] = strings.get(i);
                    }

                    emoji10.clear();

                    for (String stickerPath : ParseJSONSticker10.emoji10) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = stickerPath;
                        emoji10.add(emojiObject);
                    }

                    emojiAdpater.addAll(emoji10);

                }

            }
        });

    }

    /**
     * Request for category 6. Its body goes to showJSON_Emoji_6 through the shared queue, and
     * failures are ignored.
     */
    private void sendRequest_Emoji_6() {
        StringRequest stringRequest = new StringRequest(Emoji6, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON_Emoji_6(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Category 6 counterpart. It parses with ParseJSONSticker6, then refills emoji6 and the grid
     * from DAO.getEmoji_6 when that list is non-empty.
     */
    private void showJSON_Emoji_6(String response) {

        new ParseJSONSticker6(response).parseJSON();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                List<String> strings = DAO.getEmoji_6(getApplicationContext());

                if (strings.size() > 0) {

                    ParseJSONSticker6.emoji6 = new String[strings.size()];

                    for (int i = 0; i < strings.size(); i++) {
                        ParseJSONSticker6.emoji6[i] = strings.get(i);
                    }

                    emoji6.clear();

                    for (String stickerPath : ParseJSONSticker6.emoji6) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = stickerPath;
                        emoji6.add(emojiObject);
                    }

                    emojiAdpater.addAll(emoji6);

                }

            }
        });

    }

    /**
     * Request for category 5. Its body goes to showJSON_Emoji_5 through the shared queue, and
     * failures are ignored.
     */
    private void sendRequest_Emoji_5() {
        StringRequest stringRequest = new StringRequest(Emoji5, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON_Emoji_5(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Category 5 counterpart. It parses with ParseJSONSticker5, then refills emoji5 and the grid
     * from DAO.getEmoji_5 when that list is non-empty.
     */
    private void showJSON_Emoji_5(String response) {

        new ParseJSONSticker5(response).parseJSON();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                List<String> strings = DAO.getEmoji_5(getApplicationContext());

                if (strings.size() > 0) {

                    ParseJSONSticker5.emoji5 = new String[strings.size()];

                    for (int i = 0; i < strings.size(); i++) {
                        ParseJSONSticker5.emoji5[i] = strings.get(i);
                    }

                    emoji5.clear();

                    for (String stickerPath : ParseJSONSticker5.emoji5) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = stickerPath;
                        emoji5.add(emojiObject);
                    }

                    emojiAdpater.addAll(emoji5);

                }

            }
        });

    }

    /**
     * Collects the flagged entries from all eleven lists in order, emoji1 first, and clears every
     * flag along the way so the next dialog opens with nothing selected. Each usable path then
     * starts one sticker load. For example, one flagged entry in emoji3 and one in emoji7 start
     * two loads in that order, though they may finish in either order.
     */
    public void getSelection() {

        emoji_selection.clear();
        for (int i = 0; i < emoji1.size(); i++) {

            if (emoji1.get(i).isSelected)
                emoji_selection.add(emoji1.get(i));


            emoji1.get(i).isSelected = false;
        }

        for (int j = 0; j < emoji2.size(); j++) {

            if (emoji2.get(j).isSelected)
                emoji_selection.add(emoji2.get(j));


            emoji2.get(j).isSelected = false;
        }

        for (int k = 0; k < emoji3.size(); k++) {

            if (emoji3.get(k).isSelected)
                emoji_selection.add(emoji3.get(k));


            emoji3.get(k).isSelected = false;
        }

        for (int l = 0; l < emoji4.size(); l++) {

            if (emoji4.get(l).isSelected)
                emoji_selection.add(emoji4.get(l));


            emoji4.get(l).isSelected = false;
        }

        for (int m = 0; m < emoji5.size(); m++) {

            if (emoji5.get(m).isSelected)
                emoji_selection.add(emoji5.get(m));


            emoji5.get(m).isSelected = false;
        }

        for (int o = 0; o < emoji6.size(); o++) {

            if (emoji6.get(o).isSelected)
                emoji_selection.add(emoji6.get(o));


            emoji6.get(o).isSelected = false;
        }

        for (int p = 0; p < emoji7.size(); p++) {

            if (emoji7.get(p).isSelected)
                emoji_selection.add(emoji7.get(p));


            emoji7.get(p).isSelected = false;
        }

        for (int q = 0; q < emoji8.size(); q++) {

            if (emoji8.get(q).isSelected)
                emoji_selection.add(emoji8.get(q));


            emoji8.get(q).isSelected = false;
        }

        for (int r = 0; r < emoji9.size(); r++) {

            if (emoji9.get(r).isSelected)
                emoji_selection.add(emoji9.get(r));


            emoji9.get(r).isSelected = false;
        }

        for (int s = 0; s < emoji10.size(); s++) {

            if (emoji10.get(s).isSelected)
                emoji_selection.add(emoji10.get(s));


            emoji10.get(s).isSelected = false;
        }

        for (int s = 0; s < emoji11.size(); s++) {

            if (emoji11.get(s).isSelected)
                emoji_selection.add(emoji11.get(s));


            emoji11.get(s).isSelected = false;
        }

        // Null or empty paths are skipped, and an empty selection adds no sticker.
        if (emoji_selection.size() > 0) {
            for (int n = 0; n < emoji_selection.size(); n++) {
                String sticker_path = emoji_selection.get(n).emoji_path;
                if (sticker_path != null && sticker_path.length() != 0) {
                    loadBitmapofStickerPhoto(sticker_path);
                    Log.d("Tag", sticker_path);
                }
            }
        }

    }

    /**
     * Loads one sticker image by its path after evicting cached copies under that key, so the file
     * or URL is read again each time. Success adds it as a new sticker, failure shows the
     * connection notice, and cancellation only closes the progress dialog.
     */
    public void loadBitmapofStickerPhoto(String sticker_path) {
        Log.d("Tag", "path" + sticker_path);

        MemoryCacheUtils.removeFromCache(sticker_path, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(sticker_path, imageLoader.getDiskCache());
        imageLoader.loadImage(sticker_path, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                setProgress(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                setProgress(false);
                Log.d("Tag", "onLoadingFailed");
                loadDialogNet();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap photoImg) {
                setProgress(false);
                if (photoImg != null) {
                    initBitmapofStiker(photoImg);
                    Log.d("Tag", imageUri);
                    Log.d("Tag", "Bitmap" + photoImg);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                setProgress(false);
            }
        });
    }

    /**
     * Shows a notice with a single Ok button that cannot be dismissed by Back. It is raised once
     * for each failed sticker load, so several failures show several notices.
     */
    private void loadDialogNet() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Required Internet Connection..")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Wraps a bitmap in a StickerView that fills the sticker layer and is centred, records it in
     * mViews, and makes it the sticker in edit mode. It is used for picked stickers and for text
     * images returned from TextActivity. A null bitmap is ignored, and any exception is swallowed,
     * leaving no sticker behind.
     */
    public void initBitmapofStiker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                isEditChange = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView1) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView1;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, lp);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {

            }
        }


    }

    /**
     * Keeps at most one sticker in edit mode: the previous one leaves edit mode before the new one
     * enters it. Exceptions are swallowed.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null)
                mCurrentView.setInEdit(false);
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {

        }
    }

    /**
     * Fills emoji1 to emoji4 on a background thread, each list cleared first, from the static
     * arrays ParseJSONSticker1 to ParseJSONSticker4 as they stand when the task runs. The progress
     * dialog is shown for the duration of the task.
     */
    private void loadEmoji() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setProgress(true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String[] smiley_emojis_list = getAssets().list("cap");
                    emoji1.clear();
                    for (String str : smiley_emojis_list) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = "assets://cap/" + str;
                        emoji1.add(emojiObject);
                    }
                    emoji1.clear();
                    for (String str : ParseJSONSticker1.emoji1) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = str;
                        emoji1.add(emojiObject);
                    }

                    emoji2.clear();
                    for (String str : ParseJSONSticker2.emoji2) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = str;
                        emoji2.add(emojiObject);
                    }

                    emoji3.clear();
                    for (String str : ParseJSONSticker3.emoji3) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = str;
                        emoji3.add(emojiObject);
                    }

                    emoji4.clear();
                    for (String str : ParseJSONSticker4.emoji4) {
                        EmojiObject emojiObject = new EmojiObject();
                        emojiObject.emoji_path = str;
                        emoji4.add(emojiObject);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setProgress(false);
            }
        }.execute();
    }

    /**
     * Passing true creates the shared dialog on first use, colours it and shows it. Passing false
     * closes it if it exists. Exceptions on either path are swallowed.
     */
    private void setProgress(boolean isShow) {
        if (isShow)
            try {
                if (materialProgressDialog == null)
                    materialProgressDialog = new MaterialProgressDialog(this);

                int iconColor = Color.parseColor("#D32F2F");
                materialProgressDialog.setLoaderColor(iconColor);
                materialProgressDialog.run();
            } catch (Exception e) {
            }
        else {
            try {
                if (materialProgressDialog != null) {
                    materialProgressDialog.ClosePD();
                }
            } catch (Exception e) {
            }
        }


    }


    /**
     * Captures and trims mainFrm, writes the result as a JPEG, then starts the interstitial load
     * and opens ShortHairImageSaveFinalActivity. This screen stays on the back stack beneath it.
     */
    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");
        finalEditedBitmapImage = getMainFrameBitmap();
        // The toast and the next screen follow only a write that succeeded.
        if (!saveImage(finalEditedBitmapImage)) {
            Toast.makeText(this, "Your Image could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Your Image is Save", Toast.LENGTH_LONG).show();

        Intent intent = new Intent(this, ShortHairImageSaveFinalActivity.class);
        FbFullAd();
        startActivity(intent);

    }

    private Bitmap getMainFrameBitmap() {
        // The drawing cache is turned on only for this capture. createBitmap copies it before the
        // cache is turned off again, and turning it off releases the cache.
        mainFrm.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mainFrm.getDrawingCache());
        // Bitmap.setConfig exists only from API 19, which is why the call is guarded by the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainFrm.setDrawingCacheEnabled(false);

        Bitmap bmp = bitmap;
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // LOOP AREA TO FIND X AND Y AXIS TRIM POINT
        int smallX = 0, largeX=0, smallY=0, largeY=0;
        largeX = imgWidth - 1;
        largeY = imgHeight - 1;
        // These start at the full width and height so that the first opaque pixel always lowers
        // them. Because smallX and smallY are 0, firstX and firstY are absolute offsets from the
        // left and top edges, and lastX and lastY are distances measured back from the last column
        // and row.
        int firstX = imgWidth, lastX = imgWidth;
        int firstY = imgHeight, lastY = imgHeight;

        int i, j;

        // Every pixel is read with getPixel, column by column, so the cost grows with width times
        // height. A pixel counts as content unless it equals Color.TRANSPARENT, meaning all four
        // ARGB channels are zero.
        for(i = 0; i < imgWidth; i++)
        {
            for (j = 0; j < imgHeight; j++)
            {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT)
                {
                    if( (i - smallX) < firstX){
                        firstX = (i - smallX);
                    }
                    if( (largeX - i) < lastX){
                        lastX = (largeX - i);
                    }
                    if( (j - smallY) < firstY){
                        firstY = (j - smallY);
                    }
                    if( (largeY - j) < lastY){
                        lastY = (largeY - j);
                    }
                }
            }
        }
        // Rows are trimmed the same way as columns. A capture 50 px tall with content in rows 5 to
        // 44 gives firstY 5 and lastY 5, so the crop starts at row 5 and is 40 px tall.
        Log.d("Trimed bitmap", "left:"+firstX+" right:"+lastX+" top:"+firstY+" bottom:"+lastY);
        // The crop keeps columns firstX .. imgWidth-lastX-1. For example, a 100-px-wide capture
        // whose opaque pixels span columns 10..89 gives firstX 10 and lastX 10, so the crop starts
        // at column 10 and is 80 px wide. If no pixel is opaque, firstX and lastX both stay at
        // imgWidth, the width becomes -imgWidth, and Bitmap.createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(bmp,firstX,firstY,imgWidth-firstX-lastX,imgHeight-firstY-lastY);
    }

    /**
     * Asks in one dialog for whichever of write storage and camera are still missing, and returns
     * false in that case. It returns true only when both are already granted. The answer arrives
     * under REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Writes a full-quality JPEG into Utility.Edit_Folder_name under external storage, named by
     * the current time to the second: 15 characters plus .jpg. Two saves in the same second reuse
     * the name, so the second overwrites the first. It returns false if anything inside the try
     * throws, including opening the file when the folder could not be made.
     */
    private boolean saveImage(Bitmap bitmap) {
        isAlreadySave = true;
        Log.v("TAG", "saveImageInCache is called");
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name);
        dir.mkdirs();
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpg";

        File file = new File(dir, FileName);
        file.renameTo(file);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + FileName;
        String _uri2 = filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + FileName;
        _url = _uri2;
        Log.d("cache uri=", _uri);
        // The stream is closed whether or not the write throws.
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            // The scan broadcast asks the media scanner to index the new file, so the media store
            // can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the system picker for images. The chosen item returns to onActivityResult under
     * RE_GALLERY.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY);
    }

    /**
     * Starts a camera app only when one can handle the intent and a target file could be created.
     * The photo is written to that file, and its path stays in mCurrentPhotoPath for the result.
     */
    private void opencamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(cameraIntent, RE_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPG_" + timeStamp + "_";
        File filepath = Environment.getExternalStorageDirectory();
        File storageDir = new File(filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/Camera");
        storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCurrentPhotoPath = "file:/" + image.getAbsolutePath();
        return image;
    }

    /*
      Response For Camera And Gallery
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled camera or picker leaves the current
        // photo and stickers as they were.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // SetImageView and displayImage both write to ivImg, and whichever finishes later
                // is what shows. Only displayImage's bitmap becomes original_img, the base used by
                // filters.
                case RE_CAMERA:
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    displayImage(mCurrentPhotoPath);
                    isImgSelected = true;
                    break;
                case RE_GALLERY:
                    // The picker's Uri is turned into a file path by Utility.getRealPathFromUri
                    // before both loads run.
                    Uri uri = data.getData();
                    mCurrentPhotoPath = Utility.getRealPathFromUri(this, uri);
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    displayImage(mCurrentPhotoPath);
                    isImgSelected = true;
                    break;
                case FINAL_SAVE:
                    // FINAL_SAVE closes this editor when the returned extras carry ToHome set to
                    // true.
                    bundle = data.getExtras();
                    if (bundle.getBoolean("ToHome")) {
                        finish();
                    }
                    break;
                case ChangeConstants.REQ_CODE_TEXT:
                    // This request comes from the iv_overlay button, which opens TextActivity. A
                    // returned text_path is decoded and added as a new sticker; an empty or
                    // undecodable path is ignored.
                    if (data != null && data.getExtras() != null) {
                        if (data.getExtras().containsKey(ChangeConstants.text_path)) {
                            String text_path = data.getStringExtra(ChangeConstants.text_path);
                            if (text_path != null && text_path.length() != 0) {
                                try {
                                    Bitmap decodeFile = BitmapFactory.decodeFile(text_path);
                                    if (decodeFile != null) {

                                        System.out.println("text_path....................." + (decodeFile.getHeight()));
                                        initBitmapofStiker(decodeFile);
                                    }

                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Loads the file into ivImg as a bitmap scaled with fitCenter. It does not change original_img
     * or filtered_img.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void SetImageView(String path) {
        Glide.with(this).load(path).asBitmap().fitCenter().into(ivImg);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Both entries start as granted and are then overwritten by the real answers. For
                // example, if only CAMERA was asked and denied, the map holds CAMERA denied and
                // WRITE still granted, so the denial branch runs.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        opencamera();
                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("SMS and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            break;

            case MY_REQUEST_CODE:
                // This handler serves the storage request made from the save button. A grant here
                // saves the picture. A cancelled request answers with empty arrays.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    create_Save_Image();
                } else {
                    // After a denial of the write permission, READ_EXTERNAL_STORAGE is requested
                    // under the same request code, so its answer comes back into this same case;
                    // a denial of that one asks no more.
                    int readExternal = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (readExternal != PackageManager.PERMISSION_GRANTED && Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                    }
                }
                break;
        }
    }


    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Back always asks for confirmation first, and only Yes finishes this screen.
     * setCancelable(false) keeps the question from being dismissed by Back or an outside tap.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        EyeLenceImageEditingActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Applies the lookup filter for one strip position to original_img off the main thread and
     * shows the result. Filters never stack, because each task starts from the unfiltered base.
     */
    private class ApplayFilterFilesTask extends AsyncTask<Void, Void, Bitmap> {
        int position = 0;

        public ApplayFilterFilesTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setProgress(true);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // The lookup table is the drawable named lookup followed by the position, found by
                // name at run time, so position 4 loads lookup4. Any exception lands in the catch,
                // and the task returns whatever filtered_img already held.
                filter.setBitmap(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("lookup" + position, "drawable", getPackageName())));
                gpuImage.setImage(original_img);
                gpuImage.setFilter(filter);
                filtered_img = gpuImage.getBitmapWithFilterApplied();
            } catch (Exception ex) {
                Log.d("Tag", "Exception===");
            }
            return filtered_img;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            setProgress(false);
            // A null result leaves the view unchanged. The progress dialog is closed in either
            // case.
            if (result != null) {
                ivImg.setImageBitmap(result);
                Log.d("Tag", "setImage==");
            }
        }
    }
}
