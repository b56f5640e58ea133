/*
 * Drives PermissionInterceptor inside a Robolectric FragmentActivity. setUp asks for
 * WRITE_EXTERNAL_STORAGE with a callback that records each answer, then advances the main looper.
 * One test answers the system request and checks that the answer reaches the callback and that the
 * popup is cleared. The other destroys the activity and checks that the popup is dismissed.
 */
package com.welsavex.base.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The storage permission rationale used by Save below API 29 (portrait: a popup beside the system dialog). */
@RunWith(RobolectricTestRunner.class)
public class PermissionInterceptorTest {
    private final PermissionInterceptor interceptor = new PermissionInterceptor();
    private final ArrayList<Boolean> results = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        interceptor.onPermissionRequest(controller.get(), new ArrayList<>(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE)), results::add);
        // Runs main-looper work due within 300 ms, and the assertions rely on the popup having
        // appeared by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void thePopupShowsWhileTheSystemAsksAndGoesWithTheAnswer() {
        assertTrue(interceptor.active);
        assertTrue(interceptor.popupWindow.isShowing());

        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // The request code is taken from the shadow's last request, so the result matches what the
        // interceptor asked for.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Collections.singletonList(true), results);
        assertFalse(interceptor.active);
        assertNull(interceptor.popupWindow);
    }

    @Test
    public void thePopupIsDismissedWhenTheActivityIsDestroyed() {
        // Kept before destroy because the field is nulled.
        android.widget.PopupWindow popup = interceptor.popupWindow;

        controller.pause().stop().destroy();

        assertFalse(popup.isShowing());
        assertNull(interceptor.popupWindow);
    }
}
