/*
 * Starts the app's analytics and crash services and registers an app event listener in
 * initServices. In onCreate, and only in the main process, it adds activity lifecycle tracking,
 * sets up ads if privacy consent is stored, loads the vibration setting, applies the saved theme
 * mode and installs a global RxJava error handler. setUpAds is static and guarded by a one-time
 * flag, so it can be called again later and does nothing after its first successful run.
 */
package com.welsavex.roundphotomaker.app;

import android.content.pm.PackageInfo;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.welsavex.base.ActivityLifecycleTracker;
import com.welsavex.base.AdInitState;
import com.welsavex.base.AdSettings;
import com.welsavex.base.AdStartListener;
import com.welsavex.base.AppContext;
import com.welsavex.base.AppEventListener;
import com.welsavex.base.AppEvents;
import com.welsavex.base.AppInfo;
import com.welsavex.base.DefaultCallback;
import com.welsavex.base.LifecycleDelegate;
import com.welsavex.base.Logger;
import com.welsavex.base.PreferenceHelper;
import com.welsavex.base.ProcessUtils;
import com.welsavex.base.ServiceStarter;
import com.welsavex.base.ThemeModeListener;
import com.welsavex.base.VibrationHelper;
import com.welsavex.base.app.BaseApp;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class MakerApp extends BaseApp {
    public static final int NONE = 0;

    @Override
    public final void initServices() {
        PackageInfo packageInfo = AppInfo.INSTANCE.data;
        Class[] services = {Analytics.class, Crashes.class};
        ServiceStarter starter = ServiceStarter.getInstance();
        // Holds the starter's monitor while starting, so this start does not overlap with other
        // code that locks the same instance.
        synchronized (starter) {
            starter.start(this, services);
        }
        // Each call appends a new listener, and nothing here removes earlier ones.
        AppEvents.listeners.items.add(new AppEventListener());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Only initialise in the main process
        if (AppContext.get().getPackageName().equals(ProcessUtils.getProcessName())) {
            LifecycleDelegate lifecycleDelegate = new LifecycleDelegate(20);
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(lifecycleDelegate));
            setUpAds();
            VibrationHelper vibrationHelper = VibrationHelper.INSTANCE;
            // A missing key reads as true, so vibration is on until the user turns it off, and the
            // value lives in a static field.
            VibrationHelper.enabled = PreferenceHelper.getInstance("").sharedPreferences.getBoolean("is_enable_vibrate", true);
            // The saved theme mode applies before the first activity starts.
            ThemeModeListener.apply(PreferenceHelper.getInstance("").sharedPreferences.getInt("app_theme_mode", 0));
            // Installs a global handler for errors RxJava cannot deliver to a subscriber; without
            // one RxJava passes them to the thread's uncaught exception handler.
            RxJavaPlugins.setErrorHandler(new DefaultCallback(23));
        }
    }

    /** Sets up ads, called at start and when the privacy policy is accepted. */
    public static void setUpAds() {
        // Both conditions must hold: a missing consent key reads as false, and the flag is set
        // before any SDK call so repeat calls return at once.
        if (PreferenceHelper.getInstance("").sharedPreferences.getBoolean("privacy_policy_accepted", false) && !AdInitState.initialized) {
            AdInitState.initialized = true;
            Logger.log(new Object[0]);
            AdSettings.enabled = true;
            MultiProcessFlag.setMultiProcess(false);
            // Init and start are separate calls; start runs after init and reports its outcome to
            // AdStartListener.
            GDTAdSdk.initWithoutStart(AppContext.get(), "YOUR_GDT_APP_ID");
            GDTAdSdk.start(new AdStartListener());
        }
    }
}
