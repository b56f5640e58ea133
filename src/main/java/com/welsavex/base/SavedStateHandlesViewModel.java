package com.welsavex.base;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps an owner's saved state handles, by key, across recreation. */
public final class SavedStateHandlesViewModel extends ViewModel {
    public final Map<String, SavedStateHandle> handles = new LinkedHashMap<>();
}
