package com.welsavex.base;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class StateBundleProvider implements sy
{
	public final i2 registry;
	public boolean restored;
	public Bundle restoredState;
	public final NB states;

	public StateBundleProvider(i2 savedStateRegistry, c2 owner)
	{
		em.f(savedStateRegistry, "savedStateRegistry");
		registry = savedStateRegistry;

		states = new NB(new L8(owner, 3));

	}

	@Override
	public final Bundle a()
	{
		Bundle bundle = new Bundle();
		// Entries restored earlier are copied first, so they are kept in the new bundle.
		Bundle bundle2 = this.restoredState;
		if (bundle2 != null) {
			bundle.putAll(bundle2);
		}

		Iterator iterator = ((qy)states.getValue()).c.entrySet()
				.iterator();
		if (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String providerId = (String) entry.getKey();
			oy values = (oy) entry.getValue();
			values.getClass();
			throw null;
		}
		// Cleared each time a bundle is produced.
		this.restored = false;
		return bundle;
	}
}
