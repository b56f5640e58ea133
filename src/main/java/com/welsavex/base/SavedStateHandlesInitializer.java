package com.welsavex.base;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/** Kind 3: gets the owner's SavedStateHandlesViewModel (its saved state handles), creating it on first use. */
public final class SavedStateHandlesInitializer implements Function0<Object> {
    public final ViewModelStoreOwner owner;
    public final int kind;

    public SavedStateHandlesInitializer(ViewModelStoreOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ViewModelProvider(owner, new ViewModelProvider.NewInstanceFactory()).get(SavedStateHandlesViewModel.class);
    }
}
