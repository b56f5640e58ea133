package com.welsavex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorDataTest {
    @Test
    public void parcelRoundTripKeepsEveryParcelledFieldInOrder() {
        EditorData data = new EditorData();
        data.setImageUri(Uri.parse("file:///photo.jpg"));
        data.setExpendMoreCorner(false);
        data.setTopLeft(0.1f);
        data.setTopRight(0.2f);
        data.setBottomLeft(0.3f);
        data.setBottomRight(0.4f);
        data.setTopLeftCornerFamily(1);
        data.setBottomRightCornerFamily(1);
        data.setBgColorPaletteItem(new ColorPaletteItem(Color.RED, 0));
        data.setStrokeWidth(12f);
        data.setStrokeColorPaletteItem(new ColorPaletteItem(Color.BLUE, 0));
        data.setStrokeGradientPaletteItem(new GradientPaletteItem(new int[]{Color.RED, Color.GREEN},
                GradientDrawable.Orientation.LEFT_RIGHT, true));
        data.setEffectItem(new EffectItem(EffectType.DOTTED, true));
        data.setBlurredBg(true);
        data.setEmoji("😀");
        data.setEmojiPosX(0.25f);
        data.setEmojiPosY(0.75f);
        data.setShapeId(3);
        data.setTempTopLeft(0.6f);
        data.setTempBottomRight(0.9f);
        data.setTempImageUri(Uri.parse("file:///temp.jpg"));

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EditorData copy = EditorData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertNull(copy.getTempImageUri());
        copy.setTempImageUri(data.getTempImageUri());
        assertEquals(data, copy);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, copy.getStrokeGradientPaletteItem().orientation);
        // The restored effect is the checked entry of the rebuilt effect list.
        assertTrue(copy.getEffectItems().get(EffectType.DOTTED.ordinal()).isChecked);
        assertFalse(copy.getEffectItems().get(0).isChecked);
    }
}
