/*
 * Static pass-throughs to PopupWindow: each method forwards the overlap-anchor or
 * window-layout-type value to, or from, the PopupWindow method of the same name, adding no checks
 * or defaults.
 */
package com.welsavex.base;

import android.widget.PopupWindow;

/**
 * Helper for accessing features in [PopupWindow].
 */
public abstract class PopupWindowHelper
{
	public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor)
	{
		popupWindow.setOverlapAnchor(overlapAnchor);
	}

	public static boolean getOverlapAnchor(PopupWindow popupWindow)
	{
		return popupWindow.getOverlapAnchor();
	}

	public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType)
	{
		popupWindow.setWindowLayoutType(layoutType);
	}

	public static int getWindowLayoutType(PopupWindow popupWindow)
	{
		return popupWindow.getWindowLayoutType();
	}
}
