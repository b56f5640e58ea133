/*
 * Robolectric tests of two state paths: EditorData written to and read back from a Parcel, and
 * StateBundleProvider turning SavedStateHandles into a Bundle. The parcel test sets its fields to
 * non-default values, so a field read back out of order or not at all would break equals.
 */
package com.welsavex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorDataTest {
    @Test
    public void parcelRoundTripKeepsEveryParcelledFieldInOrder() {
        EditorData data = new EditorData();
        data.setImageUri(Uri.parse("file:///photo.jpg"));
        data.setExpendMoreCorner(false);
        data.topLeft = 0.1f;
        data.topRight = 0.2f;
        data.bottomLeft = 0.3f;
        data.bottomRight = 0.4f;
        data.setTopLeftCornerFamily(1);
        data.setBottomRightCornerFamily(1);
        data.setBgColorPaletteItem(new ColorPaletteItem(Color.RED, 0));
        data.strokeWidth = 12f;
        data.strokeColorPaletteItem = new ColorPaletteItem(Color.BLUE, 0);
        data.strokeGradientPaletteItem = new GradientPaletteItem(new int[]{Color.RED, Color.GREEN},
                GradientDrawable.Orientation.LEFT_RIGHT, true);
        data.effectItem = new EffectItem(EffectType.DOTTED, true);
        data.setBlurredBg(true);
        data.emoji = "😀";
        data.emojiPosX = 0.25f;
        data.emojiPosY = 0.75f;
        data.setShapeId(3);
        data.setTempTopLeft(0.6f);
        data.setTempBottomRight(0.9f);
        data.setTempImageUri(Uri.parse("file:///temp.jpg"));

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The position must be rewound to 0, or reading would start after the written data.
        parcel.setDataPosition(0);
        EditorData copy = EditorData.CREATOR.createFromParcel(parcel);
        // The Parcel goes back to the pool once the copy exists; the copy no longer reads from it.
        parcel.recycle();

        // The temp image Uri does not come back from the parcel, so it is copied over by hand
        // before equals compares the rest.
        assertNull(copy.getTempImageUri());
        copy.setTempImageUri(data.getTempImageUri());
        assertEquals(data, copy);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, copy.strokeGradientPaletteItem.orientation);
        // The restored effect is the checked entry of the rebuilt effect list.
        assertTrue(copy.effectItems.get(EffectType.DOTTED.ordinal()).isChecked);
        assertFalse(copy.effectItems.get(0).isChecked);
    }

    @Test
    public void savedStateWritesEachHandleUnderItsKey() {
        // A created activity supplies the SavedStateRegistry and the owner that the provider
        // needs.
        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).create().get();
        StateBundleProvider provider = new StateBundleProvider(owner.getSavedStateRegistry(), owner);
        SavedStateHandle handle = new SavedStateHandle();
        handle.set("emoji", "Hi");
        ((SavedStateHandlesViewModel) provider.states.getValue()).handles.put("editor", handle);

        // Each handle's values are nested as their own Bundle under the handle's key, here editor
        // holding emoji = Hi.
        Bundle saved = provider.saveState();
        assertEquals("Hi", saved.getBundle("editor").getString("emoji"));
    }
}
