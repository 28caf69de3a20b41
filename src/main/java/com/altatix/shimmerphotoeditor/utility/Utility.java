/*
 * Resolves an image Uri to a file path by asking the content resolver for the MediaStore DATA
 * column, and falls back to the Uri's own path.
 */
package com.altatix.shimmerphotoeditor.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Utility {

    /**
     * Folder under external storage where the editor saves its pictures.
     */
    public static String Edit_Folder_name = "Shimmer Photo Editor";

    /**
     * The MediaStore file path of a content Uri, or the Uri's own path where no row answers (a
     * file Uri).
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Any exception from the query or the read is printed, and the method then falls
            // through to uri.getPath().
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when the path is returned from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
