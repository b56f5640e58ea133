package com.welsavex.base;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationRunnable implements Runnable
{
	public final int action;
	public final ActionBarOverlayLayout layout;

	public OverlayAnimationRunnable(ActionBarOverlayLayout layout, int action)
	{
		this.action = action;
		this.layout = layout;
	}

	@Override
	public final void run()
	{
		// Action 0 slides the action bar container back to translationY 0. Any other value moves it up by its full
		// height.
		switch (this.action) {
			default: {
				// Setting the current offset halts the running animation before the new one starts.
				this.layout.setActionBarHideOffset(this.layout.getActionBarHideOffset());
				this.layout.findViewById(R.id.action_bar_container).animate().translationY(-((float)this.layout.findViewById(R.id.action_bar_container).getHeight()));
				break;
			}
			case 0: {
				this.layout.setActionBarHideOffset(this.layout.getActionBarHideOffset());
				this.layout.findViewById(R.id.action_bar_container).animate().translationY(0.0f);
			}
		}
	}
}
