/*
 * Renders the main screen as it looks after another app shares a photo to it, and saves that
 * rendering as a PNG. Preferences are seeded first, then MainActivity is built from an ACTION_SEND
 * intent that carries a temporary image file. The main looper is pumped until the photo view has a
 * drawable, and then the window's decor view is drawn into a bitmap and written out.
 */
package com.welsavex.roundphotomaker.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.welsavex.base.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Draws the main screen editing a photo (sent to the app) into the PNG named by -Dshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreenshotTest {
    @Test
    public void screenshotOfTheEditor() throws Exception {
        // commit() writes the values synchronously, so they are already stored when the activity
        // is built below.
        PreferenceHelper.getInstance("").sharedPreferences.edit().putBoolean("privacy_policy_accepted", true)
                .putLong("lib_new_version_req_date", System.currentTimeMillis()).commit();
        // A plain 600x600 image, saved as a temporary PNG, gives the activity a real file to
        // decode.
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(0x42, 0x85, 0xF4));
        File file = File.createTempFile("photo", ".png");
        try (OutputStream os = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The photo arrives as a file Uri in EXTRA_STREAM, the way a share from another app hands
        // it over.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        // Loading finishes off the test thread's direct path, so each pass sleeps 10 ms and then
        // runs whatever was posted to the main looper. The wait is at most 300 passes, about 3
        // seconds, and the loop ends early once a drawable is set.
        for (int i = 0; i < 300 && activity.binding.photoIv.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill sits under any transparent parts of the window, so they are saved as
        // white rather than clear.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // The output path comes from -Dshot and falls back to target/shot.png.
        File out = new File(System.getProperty("shot", "target/shot.png"));
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        // This check runs after the PNG is written, so a photo that never loaded still leaves an
        // image to look at.
        assertTrue(activity.binding.photoIv.getDrawable() != null);
    }
}
