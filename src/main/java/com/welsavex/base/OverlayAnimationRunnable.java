package com.welsavex.base;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationRunnable implements Runnable
{
	public final int action;
	public final ActionBarOverlayLayout layout;

	public OverlayAnimationRunnable(ActionBarOverlayLayout actionBarOverlayLayout, int n)
	{
		this.action = n;
		this.layout = actionBarOverlayLayout;
	}

	@Override
	public final void run()
	{
		// Action 0 slides view d back to translationY 0. Any other value moves it up by its full
		// height.
		switch (this.action) {
			default: {
				ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
				// h runs before the new animation is stored in w.
				actionBarOverlayLayout.h();
				actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY(-((float)this.layout.d.getHeight())).setListener(this.layout.x);
				break;
			}
			case 0: {
				ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
				actionBarOverlayLayout.h();
				actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY(0.0f).setListener(this.layout.x);
			}
		}
	}
}
