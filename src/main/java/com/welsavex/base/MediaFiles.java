package com.welsavex.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.File;

/** Names, entries and files of images saved to the shared gallery. */
public final class MediaFiles {
    private MediaFiles() {
    }

    /** A new, time-based name such as "IMG_1765900000000.png". */
    public static String newFileName(String extension) {
        return "IMG_" + System.currentTimeMillis() + "." + extension;
    }

    /**
     * Adds a pending image entry under relativePath (e.g. "Pictures/coupon"); it stays hidden
     * until its writer clears is_pending.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static Uri insertImage(ContentResolver resolver, String displayName, String mimeType, String relativePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Below API 29: a file in the public storage folder relativePath, created with its folders. */
    @SuppressWarnings("deprecation")
    public static File createPublicFile(String relativePath, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /** Asks the media scanner to pick up the saved image. */
    @SuppressWarnings("deprecation")
    public static void scanFile(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
