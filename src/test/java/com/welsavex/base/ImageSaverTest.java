/*
 * Tests ImageSaver.apply against Robolectric's ShadowContentResolver, which records inserts,
 * updates and deletes and serves registered streams. The success path copies a small file and
 * checks the new entry's bytes and its insert and update values; the failure path points at an
 * absent file and expects the entry removed, no update and the IOException rethrown.
 */
package com.welsavex.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** ImageSaver.apply puts a coupon image file into Pictures/coupon through MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    /**
     * A fresh directory for each test, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CouponFragment fragment;
    private ShadowContentResolver resolver;
    // The first entry that MediaStore hands out
    private final Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new CouponFragment();
        // commitNow attaches the view-less fragment to the activity before any test calls apply.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "coupon").commitNow();
        ContentResolver contentResolver = activity.getContentResolver();
        resolver = shadowOf(contentResolver);
    }

    @Test
    public void applyCopiesTheFileIntoPicturesCouponAndPublishesIt() throws IOException {
        // The content is arbitrary; it only has to come back byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        File file = folder.newFile("coupon.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Anything written to the entry's Uri lands in gallery.
        resolver.registerOutputStream(entry, gallery);

        Object uri = new ImageSaver(fragment).apply(file);

        assertEquals(entry, uri);
        assertArrayEquals(bytes, gallery.toByteArray());
        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/coupon", inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
        // Inserted as pending (1), so the entry stays hidden from other apps while the bytes are
        // copied.
        assertEquals(1, (int) inserted.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // The pending flag is cleared once the bytes are in.
        assertEquals(false, resolver.getUpdateStatements().get(0).getContentValues().get("is_pending"));
        assertTrue(resolver.getDeletedUris().isEmpty());
    }

    @Test
    public void aFailedCopyRemovesTheNewEntryAndRethrows() {
        // Never created, so opening it fails only after the MediaStore entry exists.
        File missing = new File(folder.getRoot(), "missing.jpg");

        assertThrows(IOException.class, () -> new ImageSaver(fragment).apply(missing));

        assertEquals(Collections.singletonList(entry), resolver.getDeletedUris());
        // No update, since the pending flag is cleared only after a successful copy.
        assertTrue(resolver.getUpdateStatements().isEmpty());
    }
}
