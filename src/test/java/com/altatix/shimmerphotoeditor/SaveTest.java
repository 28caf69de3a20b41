/*
 * Robolectric tests for saving from the editor. With write permission a save puts one JPEG in the
 * edit folder, records its path, and opens the final screen, which shows the same bitmap and
 * shares that file. Without it the editor asks and writes only after a grant; a denied write leads
 * to one read request, and a cancelled request ends there. A file standing where the folder should
 * be makes the save fail with a toast. saved() lists the folder's .jpg files, and answer() plays
 * the system's reply to the pending permission request.
 */
package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.Activity.EyeLenceImageEditingActivity;
import com.altatix.shimmerphotoeditor.Activity.ShortHairImageSaveFinalActivity;
import com.altatix.shimmerphotoeditor.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveTest extends EditorHarness {

    private File[] saved() {
        // listFiles gives null when the folder is missing or is not a directory; that maps to an
        // empty array so counts read 0.
        File[] files = new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name).listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveWritesTheTrimmedPictureAndTheFinalScreenSharesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_water).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvStickerlist)).performItemClick(null, 0, 0);
        android.view.ViewGroup layer = (android.view.ViewGroup) editor.findViewById(R.id.img_sticker_edit);
        waitFor(() -> layer.getChildCount() == 1);
        // The sticker's colour at the layer's centre, to be found again in the saved picture.
        int sticker = frame(layer).getPixel(layer.getWidth() / 2, layer.getHeight() / 2);

        editor.findViewById(R.id.iv_Save).performClick();
        idleMain();
        File[] files = saved();
        assertEquals(1, files.length);
        // The saved file's path is kept in the static _url.
        assertEquals(files[0].getAbsolutePath(), EyeLenceImageEditingActivity._url);
        Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
        Bitmap shown = EyeLenceImageEditingActivity.finalEditedBitmapImage;
        // Trimmed to the photo, with the sticker on it.
        assertEquals(shown.getWidth(), picture.getWidth());
        assertEquals(photo.getWidth(), shown.getWidth());
        assertEquals(photo.getHeight(), shown.getHeight());
        assertColor(Color.RED, shown.getPixel(5, 45));
        assertColor(sticker, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        int jpeg = picture.getPixel(5, 45);
        // JPEG is lossy, so red is checked within 24 of 255 rather than exactly.
        assertEquals(255, Color.red(jpeg), 24);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShortHairImageSaveFinalActivity.class.getName(), next.getComponent().getClassName());
        ShortHairImageSaveFinalActivity finalScreen = Robolectric.buildActivity(ShortHairImageSaveFinalActivity.class, next).setup().get();
        // The final screen shows the very same bitmap instance, not a decoded copy.
        assertSame(shown, ((BitmapDrawable) ((ImageView) finalScreen.findViewById(R.id.iv_final)).getDrawable()).getBitmap());
        finalScreen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(finalScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is the file Uri of the saved picture.
        assertEquals(Uri.fromFile(files[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutPermissionSaveAsksAndWritesOnlyOnceGranted() {
        // Denied: the click requests write permission, starts the request screen and writes no
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_Save).performClick();
        idleMain();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, saved().length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());

        int requestCode = shadowOf(editor).getLastRequestedPermission().requestCode;
        // Granting through the recorded request code is what lets the save go ahead.
        editor.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, saved().length);
    }

    @Test
    public void aWriteThatFailsIsSaidAndTheEditorStays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the folder should be: the picture can't be written.
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name)).close();
        editor.findViewById(R.id.iv_Save).performClick();
        idleMain();
        assertEquals("Your Image could not be saved", ShadowToast.getTextOfLatestToast());
        // After the failure the editor starts nothing.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * The system's answer to the editor's pending permission request: the given results, or none
     * where the request was cancelled.
     */
    private void answer(int... results) {
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Names are copied from the request so results line up index by index; with no results the
        // reply is a cancel with no data.
        Intent data = results.length == 0 ? null : new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(editor).receiveResult(request, results.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    @Test
    public void aDeniedSaveAsksToReadOnceAndACancelledAskEndsThere() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_Save).performClick();
        // A denied write is followed by one request for read permission, and a denied read asks
        // nothing more.
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A second save whose request is cancelled starts nothing further and writes no file.
        editor.findViewById(R.id.iv_Save).performClick();
        answer();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(0, saved().length);
    }
}
