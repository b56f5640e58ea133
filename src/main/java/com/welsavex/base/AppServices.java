package com.welsavex.base;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

/** App-wide services: share results and Material corner treatments by family. */
public final class AppServices {
    private static final AppServices INSTANCE = new AppServices();

    /** The app that the user last shared an image with, as reported by the share chooser. */
    public String lastShareTarget;

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public void onShareResult(String target) {
        lastShareTarget = target;
        Logger.log(new Object[]{"share", target});
    }

    /** CornerFamily.ROUNDED (0) or CornerFamily.CUT (1). */
    public static CornerTreatment createCornerTreatment(int family) {
        return family == CornerFamily.CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }
}
