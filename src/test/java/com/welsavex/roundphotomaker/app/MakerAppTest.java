/*
 * Calls MakerApp.onCreate directly and checks what it sets up from the stored preferences. It
 * registers exactly two services and an RxJava error handler, and it applies the stored vibration
 * and theme values. The ad SDK is set up only once the privacy policy is accepted, and not a
 * second time. setUp clears the static ad flags, so each test sees only what its own onCreate call
 * sets.
 */
package com.welsavex.roundphotomaker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.app.AppCompatDelegate;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.qq.e.comm.managers.GDTAdSdk;
import com.welsavex.base.AdInitState;
import com.welsavex.base.AdSettings;
import com.welsavex.base.PreferenceHelper;
import com.welsavex.base.ServiceStarter;
import com.welsavex.base.VibrationHelper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakerAppTest {
    private MakerApp app;

    @Before
    public void setUp() {
        // Robolectric has already created this application before the test runs. The tests call
        // onCreate again on the same instance.
        app = (MakerApp) RuntimeEnvironment.getApplication();
        // Cleared here so that flags set while Robolectric created the application don't carry
        // into the assertions.
        AdInitState.initialized = false;
        AdSettings.enabled = false;
        GDTAdSdk.started = false;
    }

    @Test
    public void startWithoutConsentStartsServicesButNoAds() {
        // The privacy policy is left unaccepted, while vibration off and theme 2 are stored to
        // show that onCreate reads them.
        PreferenceHelper.getInstance("").sharedPreferences.edit().putBoolean("is_enable_vibrate", false)
                .putInt("app_theme_mode", 2).commit();
        app.onCreate();

        assertTrue(ServiceStarter.getInstance().services.stream().anyMatch(s -> s instanceof Analytics));
        assertTrue(ServiceStarter.getInstance().services.stream().anyMatch(s -> s instanceof Crashes));
        assertEquals(2, ServiceStarter.getInstance().services.size());
        assertTrue(RxJavaPlugins.getErrorHandler() != null);
        assertFalse(VibrationHelper.enabled);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Without privacy_policy_accepted, neither the ad state nor the ad SDK is touched.
        assertFalse(AdInitState.initialized);
        assertFalse(GDTAdSdk.started);
    }

    @Test
    public void startAfterConsentSetsUpAdsOnce() {
        PreferenceHelper.getInstance("").putBoolean("privacy_policy_accepted", true);
        app.onCreate();
        assertTrue(AdInitState.initialized);
        assertTrue(AdSettings.enabled);
        // GDTAdSdk.start sets started and reports success to its listener.
        assertTrue(GDTAdSdk.started);
        assertTrue(VibrationHelper.enabled);

        // AdInitState.initialized stays true, so the second onCreate leaving started false shows
        // that the SDK is not started again.
        GDTAdSdk.started = false;
        app.onCreate();
        assertFalse(GDTAdSdk.started);
    }
}
