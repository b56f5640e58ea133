/*
 * Supplies a SavedStateRegistry with one Bundle that merges earlier restored state with current
 * SavedStateHandle values. The SavedStateHandlesViewModel behind states is built lazily from the
 * owner on first use. For each handle, saveState writes a nested Bundle under its provider id, so
 * a live handle replaces restored data stored under the same id.
 */
package com.welsavex.base;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map;

public final class StateBundleProvider implements SavedStateRegistry.SavedStateProvider
{
	public final SavedStateRegistry registry;
	public boolean restored;
	public Bundle restoredState;
	public final Lazy states;

	public StateBundleProvider(SavedStateRegistry savedStateRegistry, ViewModelStoreOwner owner)
	{
		Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
		registry = savedStateRegistry;

		states = LazyKt.lazy(new SavedStateHandlesInitializer(owner, 3));

	}

	@Override
	public final Bundle saveState()
	{
		Bundle bundle = new Bundle();
		Bundle restoredBundle = this.restoredState;
		if (restoredBundle != null) {
			bundle.putAll(restoredBundle);
		}

		// Example: a handle with keys a and b under id x yields a nested bundle x holding a and b,
		// each added through bundleOf one pair at a time.
		Iterator iterator = ((SavedStateHandlesViewModel)states.getValue()).handles.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String providerId = (String) entry.getKey();
			SavedStateHandle handle = (SavedStateHandle) entry.getValue();
			Bundle state = new Bundle();
			for (String key : handle.keys()) {
				state.putAll(BundleKt.bundleOf(new Pair<>(key, handle.get(key))));
			}
			bundle.putBundle(providerId, state);
		}
		this.restored = false;
		return bundle;
	}
}
