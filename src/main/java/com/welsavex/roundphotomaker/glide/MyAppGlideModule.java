package com.welsavex.roundphotomaker.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;

/**
 * The app's Glide module. Without Glide's annotation processor it is found through the manifest
 * (meta-data with the value "GlideModule"), so it also implements GlideModule.
 */
public final class MyAppGlideModule extends AppGlideModule implements GlideModule {
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Called by Glide while it builds its registry; adds one component to it.
        // The EXIF header parser shows photos upright on every API level.
        registry.register(new ExifInterfaceImageHeaderParser());
    }
}
