/*
 * Tests the editor's first three pages under Robolectric, with MainActivity launched by an
 * ACTION_SEND intent whose stream is a small temp file. Helpers select a page, scroll a list to a
 * row, and tap palettes or drag sliders with touch events at computed coordinates, waiting out
 * click throttling first. Each test checks that an action reaches EditorData and the photo view or
 * screen colours; the last also drives FixStrokeShapeableImageView's stroke paint directly.
 */
package com.welsavex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.slider.Slider;
import com.welsavex.base.widget.FixStrokeShapeableImageView;
import com.welsavex.roundphoto.R;
import com.welsavex.roundphotomaker.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The background, shape and border pages of the editor, with a photo loaded. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Read with getInstance("") like the app code, so values written here are the ones the
     * activity reads.
     */
    private final SharedPreferences prefs = PreferenceHelper.getInstance("").sharedPreferences;
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        // commit writes synchronously, so both keys are stored before the activity is built.
        prefs.edit().putBoolean("privacy_policy_accepted", true)
                .putLong("lib_new_version_req_date", System.currentTimeMillis()).commit();
        File file = File.createTempFile("photo", ".png");
        // The bytes are arbitrary; setup waits only for imageUri to be set.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // setup runs the activity through create, start and resume, with the SEND intent as its
        // launch intent.
        activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        // The photo Uri is set later, so this polls up to 500 times, sleeping 10 ms and draining
        // the looper each round, about 5 s in all, before the assert fails.
        for (int i = 0; i < 500 && activity.data.getImageUri() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(activity.data.getImageUri());
    }

    private static void idle() {
        // Runs the tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No smooth scroll, then idle so the pager binds the page at index.
     */
    private View page(int index) {
        activity.binding.viewPager.setCurrentItem(index, false);
        idle();
        RecyclerView pages = (RecyclerView) activity.binding.viewPager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Scrolling first gives the row a view holder, which RecyclerView lacks for rows not laid out.
     */
    private static View row(RecyclerView list, int index) {
        list.scrollToPosition(index);
        idle();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Taps a palette cell where the user sees it (32 dp cells, 8 dp gaps, centred in columns). */
    private static void tap(ColorPaletteView palette, int index) {
        int cell = DisplayUtils.dpToPx(32), gap = DisplayUtils.dpToPx(8);
        // Columns of cell plus gap that fit, at least 1: 400 px wide with 32 + 8 px at density 1
        // gives 10.
        int cols = Math.max(1, palette.getWidth() / (cell + gap));
        float slot = palette.getWidth() / (float) cols;
        // Index 12 with 10 columns of 40 px: column 2, row 1, so x = 2 × 40 + 20 = 100 and y = 8 +
        // 40 + 16 = 64.
        float x = (index % cols) * slot + slot / 2, y = gap + (index / cols) * (cell + gap) + cell / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point and time make a tap rather than a drag.
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Drags a slider's thumb to the given fraction of its track, as a finger would. */
    private static void drag(Slider slider, float fraction) {
        // Track padding plus the fraction of the track width: padding 24, track 300 and fraction
        // 0.2 give x = 84.
        float x = slider.getTrackSidePadding() + fraction * slider.getTrackWidth();
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** ThrottledClickListener drops a second click on the same page within 500 ms. */
    private static void click(View view) throws InterruptedException {
        // Real time, 10 ms past the window, so a click right after another is still handled.
        Thread.sleep(510);
        view.performClick();
        idle();
    }

    @Test
    public void backgroundPageColoursPickerAndBlur() throws Exception {
        // Index 2 is black and index 0 shows the checker background; the save button's text turns
        // white on black and black on the checker.
        BackgroundSettingsView page = (BackgroundSettingsView) page(0);
        tap(page.colorPaletteView, 2);
        assertEquals(Color.BLACK, ((ColorDrawable) activity.binding.root.getBackground()).getColor());
        assertEquals(Color.WHITE, activity.binding.saveBtn.getCurrentTextColor());
        tap(page.colorPaletteView, 0);
        assertSame(activity.getCheckerBackground(), activity.binding.root.getBackground());
        assertEquals(Color.BLACK, activity.binding.saveBtn.getCurrentTextColor());

        // blur on, then a colour choice turns it off again
        page.blurredSwitch.performClick();
        idle();
        assertTrue(activity.data.isBlurredBg());
        // Fetched again after the switch click, so the assertion reads the page as it is currently
        // bound.
        page = (BackgroundSettingsView) page(0);
        assertTrue(page.blurredSwitch.isChecked());
        // Picking a colour, here white at index 1, turns blur off both in data and on the switch.
        tap(page.colorPaletteView, 1);
        assertFalse(activity.data.isBlurredBg());
        assertFalse(((BackgroundSettingsView) page(0)).blurredSwitch.isChecked());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.binding.root.getBackground()).getColor());

        // the picker opens on the stored bg_color; OK applies and stores the choice
        prefs.edit().putInt("bg_color", 0xFF3F51B5).commit();
        click(page.colorPickerTv);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(0xFF3F51B5, picker.colorPicker.getColor());
        // The hex field shows only the RGB part: 0xFF3F51B5 reads 3F51B5.
        assertEquals("3F51B5", picker.hexVal.getText().toString());
        picker.hexVal.requestFocus();
        picker.hexVal.setText("FF9800");
        // button1 is the dialog's positive button.
        picker.findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(picker.isShowing());
        // The typed FF9800 is stored with full alpha as 0xFFFF9800 and becomes the background.
        assertEquals(0xFFFF9800, prefs.getInt("bg_color", 0));
        assertEquals(0xFFFF9800, ((ColorDrawable) activity.binding.root.getBackground()).getColor());
    }

    @Test
    public void shapePagePresetsCustomRadiiAndMoreCorners() throws Exception {
        ScrollView page = (ScrollView) page(1);
        RecyclerView list = page.findViewById(R.id.shape_rv);
        // The corner sliders are the second child of the shape list's parent.
        CornerSliderView sliders = (CornerSliderView) ((ViewGroup) list.getParent()).getChildAt(1);
        EditorData data = activity.data;
        // Enabled sliders mean the custom shape is active when the page opens.
        assertTrue(sliders.getTopLeftSlider().isEnabled());

        // custom shape: the sliders set the radii
        drag(sliders.getTopLeftSlider(), 0.2f);
        float custom = data.topLeft;
        // A fifth of the track yields 0.1 ± 0.02, so the full track spans about 0 to 0.5.
        assertEquals(0.1f, custom, 0.02f);
        // A relative corner size makes the radius that fraction of the view's size.
        assertEquals(custom, ((RelativeCornerSize) activity.binding.photoIv.getShapeAppearanceModel()
                .getTopLeftCornerSize()).getRelativePercent(), 0.001f);

        // preset 4: cut corners of half the size; sliders off
        click(row(list, 4));
        ShapeAppearanceModel model = activity.binding.photoIv.getShapeAppearanceModel();
        assertTrue(model.getBottomRightCorner() instanceof CutCornerTreatment);
        // Exactly half, with the sliders disabled while this preset is chosen.
        assertEquals(0.5f, ((RelativeCornerSize) model.getBottomLeftCornerSize()).getRelativePercent(), 0f);
        assertFalse(sliders.getTopLeftSlider().isEnabled());
        assertEquals(4, data.getShapeId());

        // back to custom: its own radii and rounded corners return, sliders on
        click(row(list, 0));
        // The custom radius dragged earlier comes back exactly.
        assertEquals(custom, data.topLeft, 0f);
        assertTrue(activity.binding.photoIv.getShapeAppearanceModel().getTopLeftCorner() instanceof RoundedCornerTreatment);
        assertTrue(sliders.getTopLeftSlider().isEnabled());

        // more corners: four sliders fold into one that sets all corners, and the choice is stored
        assertTrue(data.isExpendMoreCorner());
        // More corners starts expanded, so the bottom-right slider's row is shown.
        assertEquals(View.VISIBLE, ((View) sliders.getBottomRightSlider().getParent()).getVisibility());
        click(sliders.moreCornersBtn);
        // Folding stores false under show_more_corner_option; unfolding below stores true.
        assertFalse(prefs.getBoolean("show_more_corner_option", true));
        assertEquals(View.GONE, ((View) sliders.getBottomRightSlider().getParent()).getVisibility());
        drag(sliders.getTopLeftSlider(), 0.6f);
        // With one slider left, dragging it sets the bottom-right radius to the same value.
        assertEquals(data.topLeft, data.bottomRight, 0f);
        click(sliders.moreCornersBtn);
        assertTrue(prefs.getBoolean("show_more_corner_option", false));
        assertEquals(View.VISIBLE, ((View) sliders.getBottomRightSlider().getParent()).getVisibility());
    }

    @Test
    public void borderPageWidthEffectsColoursAndGradients() throws Exception {
        StrokeStylePanel page = (StrokeStylePanel) page(2);
        FixStrokeShapeableImageView photo = activity.binding.photoIv;
        EditorData data = activity.data;
        // Values are shown rounded to whole numbers: 12.6 reads 13.
        assertEquals("13", page.getFormattedValue(12.6f));

        // an effect with no stroke yet: default colour (index 2) and a visible width
        click(row(page.effectRv, 1));
        // Effect 1 sets a dashed path effect on the border.
        assertTrue(photo.borderPathEffect instanceof DashPathEffect);
        assertTrue(data.effectItems.get(1).isChecked);
        assertFalse(data.effectItems.get(0).isChecked);
        assertEquals(data.getStrokeColors().get(2).color, photo.getStrokeColor().getDefaultColor());
        assertEquals(100f, photo.getStrokeWidth(), 0f);
        assertEquals(100f, page.slider.getValue(), 0f);

        drag(page.slider, 0.25f);
        // The photo's width follows the slider value exactly; a quarter of the track lands within
        // 5 of 50.
        assertEquals(page.slider.getValue(), photo.getStrokeWidth(), 0f);
        assertEquals(50f, photo.getStrokeWidth(), 5f);

        tap(page.colorPalette, 1);
        assertEquals(Color.BLACK, photo.getStrokeColor().getDefaultColor());
        // A plain colour clears any gradient.
        assertNull(photo.strokeGradient);
        tap(page.gradientPalette, 3);
        // The palette object itself is handed to the view.
        assertSame(data.getGradientPalettes().get(3), photo.strokeGradient);
        tap(page.colorPalette, 4);
        // A later colour choice removes the gradient again.
        assertNull(photo.strokeGradient);
        assertEquals(data.getStrokeColors().get(4).color, photo.getStrokeColor().getDefaultColor());
    }

    @Test
    public void gradientWinsOverColourAndZeroWidthDrawsNoStroke() {
        // Built without attributes and laid out at 100 × 100 with no measure pass, which is enough
        // to draw.
        FixStrokeShapeableImageView view = new FixStrokeShapeableImageView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.setStrokeColor(Color.RED);
        view.setStrokeGradientPaletteItem(activity.data.getGradientPalettes().get(0));
        view.setStrokeWidth(0f);
        view.draw(canvas);
        // A zero width gives the stroke paint width 0, so nothing visible is stroked.
        assertEquals(0f, view.strokePaint.getStrokeWidth(), 0f);
        view.setStrokeWidth(8f);
        view.draw(canvas);
        // At width 8 the gradient becomes the shader although the red colour was set first.
        assertNotNull(view.strokePaint.getShader());
        view.setStrokeGradientPaletteItem(null);
        view.draw(canvas);
        // Without the gradient the shader is gone and the paint falls back to the red colour.
        assertNull(view.strokePaint.getShader());
        assertEquals(Color.RED, view.strokePaint.getColor());

        // choosing a stroke raises a zero width to 100, a restore keeps it
        activity.data.strokeWidth = 0f;
        activity.updateStroke(false);
        // false, the restore case, leaves the zero width in data.
        assertEquals(0f, activity.data.strokeWidth, 0f);
        activity.updateStroke(true);
        // Only the view's width is checked here, after the stroke choice.
        assertEquals(100f, activity.binding.photoIv.getStrokeWidth(), 0f);
    }
}
