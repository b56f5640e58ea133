/*
 * Handles the broadcast a share chooser sends back: it logs the intent, reads the chosen component
 * and passes that component's short-string form to AppServices.onShareResult.
 */
package com.welsavex.base.handler;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welsavex.base.AppServices;
import com.welsavex.base.Logger;

public class ShareCallbackBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.log(new Object[]{"ShareCallbackBroadcastReceiver", intent});
        if (intent != null) {
            // With a null intent or no chosen component nothing is reported.
            ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            if (componentName != null) {
                // Gives the package and class in braces, e.g. a component in the same package is
                // written with a leading dot.
                String shareTarget = componentName.toShortString();
                AppServices.getInstance().onShareResult(shareTarget);
            }
        }
    }
}
