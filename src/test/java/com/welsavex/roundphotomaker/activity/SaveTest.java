/*
 * Saves an edited photo from MainActivity under Robolectric with native graphics and a fixed
 * screen size, so the photo view has real dimensions and pixels. setUp registers an in-memory
 * stream for the images URI ending in /1, and that stream captures the saved PNG. The first test
 * builds an editor state by hand, saves, then decodes the bytes and checks the pixels and the
 * publication. It then follows the share dialog to the chooser and its result callback. The second
 * test saves with no photo and expects only a hint.
 */
package com.welsavex.roundphotomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.welsavex.base.AppServices;
import com.welsavex.base.ColorPaletteItem;
import com.welsavex.base.EditorData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** Save stores the edited photo in the gallery and offers to share it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SaveTest {
    private MainActivity activity;
    private ShadowContentResolver resolver;
    private final ByteArrayOutputStream gallery = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        resolver = shadowOf(activity.getContentResolver());
        // The first insert into the images collection is expected to get ID 1, so this stream
        // receives its bytes.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
    }

    @Test
    public void saveStoresWhatTheScreenShowsAndSharesIt() throws IntentSender.SendIntentException {
        // A red photo in the default round shape, a 60px blue stroke, on green.
        EditorData data = activity.data;
        // Any URI marks a photo as present. The bitmap is set on the view directly, so nothing is
        // loaded from the URI.
        data.setImageUri(Uri.parse("content://photos/1"));
        Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        activity.binding.photoIv.setImageBitmap(photo);
        data.setBgColorPaletteItem(new ColorPaletteItem(Color.GREEN, 0));
        data.strokeColorPaletteItem = new ColorPaletteItem(Color.BLUE, 0);
        data.strokeWidth = 60F;
        // These calls apply the data to the photo view before saving.
        activity.applyThemeColors();
        activity.updateShapeAppearance();
        activity.updateStroke(false);
        activity.updateStrokeWidth();

        activity.binding.saveBtn.performClick();

        byte[] png = gallery.toByteArray();
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        int width = activity.binding.photoIv.getWidth();
        assertTrue(width > 0);
        // The saved image has exactly the view's size, so it holds what the screen shows.
        assertEquals(width, saved.getWidth());
        assertEquals(activity.binding.photoIv.getHeight(), saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(width / 2, saved.getHeight() / 2));
        // The inner half of the stroke lies along the circle's edge, the corners are background.
        assertEquals(Color.BLUE, saved.getPixel(width / 2, 15));
        // A corner pixel lies outside the round shape, where the background shows.
        assertEquals(Color.GREEN, saved.getPixel(3, 3));
        // Setting is_pending back to 0 in the first update publishes the finished item in
        // MediaStore.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the dialog shown after saving starts sharing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is the item just saved.
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The system's chooser reports the app the user picked.
        // (API 35 keeps the callback under its new name)
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        ComponentName chosen = new ComponentName("org.example.chat", "org.example.chat.ShareActivity");
        // Fires the callback as the system would after the user picks a target.
        callback.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen component is stored in its short string form.
        assertEquals(chosen.toShortString(), AppServices.getInstance().lastShareTarget);
    }

    @Test
    public void withoutAPhotoSaveOnlyGivesAHint() {
        activity.binding.saveBtn.performClick();

        assertEquals(activity.getString(com.welsavex.roundphoto.R.string.save_no_photo), ShadowToast.getTextOfLatestToast());
        assertTrue(resolver.getInsertStatements().isEmpty());
        assertEquals(0, gallery.size());
    }
}
