package com.welsavex.roundphotomaker.glide;

import android.content.Context;

import com.bumptech.glide.a;
import com.welsavex.base.BaseGlideModule;
import com.welsavex.base.ComponentRegistry;
import com.welsavex.base.GlideComponent;

public final class MyAppGlideModule extends BaseGlideModule {
    @Override
    public final void registerComponents(Context context, a glide, ComponentRegistry registry) {
        // Called by Glide while it builds its registry; adds one component to it.
        registry.register(new GlideComponent(0));
    }
}
