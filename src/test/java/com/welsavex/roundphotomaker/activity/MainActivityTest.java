/*
 * Robolectric tests of MainActivity covering the privacy dialog, the pick-and-crop flow, images
 * arriving by intent, the settings button, the update check and interstitial ads. setUp resets
 * static flags and stores an accepted privacy policy and a fresh check time, so each test starts
 * on the empty screen without an update check. tearDown stops the stub update server and clears
 * the property pointing at it. Background work is waited for by sleeping and idling the main
 * looper in turns, as await and versionCheck do, and assertEditing reads the editing state off
 * view visibility and the action button's text.
 */
package com.welsavex.roundphotomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.welsavex.base.AdInitState;
import com.welsavex.base.AdSettings;
import com.welsavex.base.NewVersion;
import com.welsavex.base.PreferenceHelper;
import com.welsavex.stub.UpdateServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final SharedPreferences prefs = PreferenceHelper.getInstance("").sharedPreferences;
    private UpdateServer server;

    @Before
    public void setUp() {
        // Static flags are set to a known start before each activity is built.
        AdSettings.enabled = false;
        AdInitState.initialized = false;
        NewVersion.checking = false;
        MainActivity.resumeAdShown = null;
        // a version check was made just now, so none runs unless a test asks for it
        prefs.edit().putBoolean("privacy_policy_accepted", true)
                .putLong("lib_new_version_req_date", System.currentTimeMillis()).commit();
    }

    @After
    public void tearDown() {
        if (server != null) server.server.stop(0);
        // Cleared so the next test does not point its check at a stopped server.
        System.clearProperty("update.server");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each idle delivers results posted to the
        // main looper by background work, and the final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Uri photo() throws Exception {
        File file = File.createTempFile("picked", ".png");
        // Four arbitrary bytes, not a real image, and the copy check below relies on this length.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return Uri.fromFile(file);
    }

    private static void assertEditing(MainActivity activity, boolean editing) {
        assertEquals(editing ? View.VISIBLE : View.GONE, activity.binding.tabLayout.getVisibility());
        assertEquals(editing ? View.VISIBLE : View.GONE, activity.binding.viewPager.getVisibility());
        assertEquals(editing ? View.GONE : View.VISIBLE, activity.binding.tipTv.getVisibility());
        assertEquals(editing ? "Cancel" : "Settings", activity.binding.actionBtn.getText().toString());
    }

    @Test
    public void privacyDialogShowsOnceAndAgreeOpensTheGate() {
        prefs.edit().clear().commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        MainActivity activity = controller.get();
        // After recreation there is a single fragment, so the dialog is not added a second time.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("privacy_policy_accepted", false));
        assertTrue(AdSettings.enabled);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeStoresNothingAndCloses() {
        prefs.edit().clear().commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The key is absent, not false, so nothing was written.
        assertFalse(prefs.contains("privacy_policy_accepted"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickCropShowCancelAndRecreate() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEditing(activity, false);
        Uri picked = photo();
        pickAndCrop(controller, picked, new Intent().setData(picked));
        // The URI is set asynchronously, so the test waits for it.
        await(() -> activity.data.getImageUri() != null);

        assertEditing(activity, true);
        File copy = new File(activity.data.getImageUri().getPath());
        // The picked file is copied into the app's files directory, and its four bytes show the
        // content came through unchanged.
        assertTrue(copy.getPath().startsWith(activity.getFilesDir().getPath()));
        assertEquals(4, copy.length());
        // MyAppGlideModule ran (from the manifest): its EXIF parser beside Glide's own
        assertEquals(2, Glide.get(activity).getRegistry().getImageHeaderParsers().stream()
                .filter(p -> p instanceof ExifInterfaceImageHeaderParser).count());

        // A changed stroke width must survive recreation along with the image URI.
        activity.data.strokeWidth = 7f;
        controller.recreate();
        MainActivity restored = controller.get();
        assertEditing(restored, true);
        assertEquals(Uri.fromFile(copy), restored.data.getImageUri());
        assertEquals(7f, restored.binding.photoIv.getStrokeWidth(), 0f);

        // In editing mode this button is Cancel: it leaves editing and clears the image.
        restored.binding.actionBtn.performClick();
        assertEditing(restored, false);
        assertNull(restored.data.getImageUri());
    }

    /** Taps the empty screen and answers as the image picker and the crop step would. */
    private static void pickAndCrop(ActivityController<MainActivity> controller, Uri picked, Intent cropped) {
        ShadowActivity shadow = shadowOf(controller.get());
        // On the empty screen, a tap on the root view starts the image picker.
        controller.get().binding.root.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked URI is then sent to the crop activity as its data.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        shadow.receiveResult(crop, Activity.RESULT_OK, cropped);
        // Pause and resume, as when coming back from the other activities.
        controller.pause().resume();
    }

    @Test
    public void cropWithoutImageIsReportedNotLoaded() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The crop result has no data, so there is no image to load.
        pickAndCrop(controller, photo(), new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tempImageUri is null.", ShadowToast.getTextOfLatestToast());
        assertEditing(activity, false);
    }

    @Test
    public void sentImagesOpenInCreateAndNewIntent() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, photo());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        await(() -> activity.data.getImageUri() != null);
        assertEditing(activity, true);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Uri viewed = photo();
        // ACTION_VIEW arriving through onNewIntent on a running activity also opens the editor.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, viewed)).resume();
        await(() -> controller.get().data.getImageUri() != null);
        assertEditing(controller.get(), true);
    }

    @Test
    public void settingsOnTheEmptyScreenAndBackKeepsTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.binding.actionBtn.performClick();
        assertEquals("com.welsavex.roundphotomaker.activity.SettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
    }

    private Dialog versionCheck(long versionCode, long lastCheck, boolean serverUp) throws Exception {
        // The system property points the update check at the stub server's URL.
        server = new UpdateServer(0, versionCode, "9.9");
        System.setProperty("update.server", server.url());
        // Stopping the server before the check makes the request fail.
        if (!serverUp) server.server.stop(0);
        prefs.edit().putLong("lib_new_version_req_date", lastCheck).commit();
        // Reset so getLatestDialog returns null unless this run shows a dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // About one more second of sleep and idle lets the request finish and its answer reach the
        // main thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedAtMostHourly() throws Exception {
        long now = System.currentTimeMillis();
        // The last check was exactly one hour ago: a check runs, offers the newer version and
        // stores a new check time.
        assertNotNull(versionCheck(2, now - 3600_000L, true));
        assertTrue(prefs.getLong("lib_new_version_req_date", 0) >= now);
        // Stopped here because versionCheck replaces the field and tearDown stops only the latest
        // server.
        server.server.stop(0);
        // 3,500,000 ms is about 58 minutes, under an hour, and no dialog appears.
        assertNull(versionCheck(2, now - 3500_000L, true));
    }

    @Test
    public void sameVersionOrFailureShowsNothing() throws Exception {
        // -1 puts the last check in the distant past. With version 1 no dialog appears, yet the
        // stored time moves past 5, so the check ran.
        assertNull(versionCheck(1, -1L, true));
        assertTrue(prefs.getLong("lib_new_version_req_date", 0) > 5L);
        server.server.stop(0);
        // With the server down the check fails: no dialog appears, the stored time stays at 5, and
        // a toast shows the exception.
        assertNull(versionCheck(2, 5L, false));
        assertEquals(5L, prefs.getLong("lib_new_version_req_date", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
    }

    @Test
    public void interstitialOnResumeAndStartTimerDestroyedWithActivity() throws Exception {
        AdSettings.enabled = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        UnifiedInterstitialAD first = (UnifiedInterstitialAD) controller.get().getInterstitialAd().getAd();
        assertEquals(Boolean.TRUE, MainActivity.resumeAdShown);
        controller.pause().resume();
        // the resume sequence subscribes on the io thread, then waits 500 ms on the main thread
        for (int i = 0; i < 100 && !first.destroyed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The resume sequence replaced the destroyed ad with a new one, which destroying the
        // activity must clean up as well.
        UnifiedInterstitialAD second = (UnifiedInterstitialAD) controller.get().getInterstitialAd().getAd();
        assertTrue(first.destroyed);
        controller.pause().stop().destroy();
        assertTrue(second.destroyed);
    }
}
