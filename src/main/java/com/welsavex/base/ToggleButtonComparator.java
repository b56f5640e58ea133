/*
 * Orders the MaterialButtons of a toggle group: unchecked before checked, then unpressed before
 * pressed, then by child index in the group. Example: a checked button at index 0 and an unchecked
 * one at index 3 sort with index 3 first, because false compares below true.
 */
package com.welsavex.base;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ToggleButtonComparator implements Comparator
{
	public final MaterialButtonToggleGroup group;

	public ToggleButtonComparator(MaterialButtonToggleGroup group)
	{
		this.group = group;
	}

	@Override
	public final int compare(Object first, Object second)
	{
		MaterialButton firstButton = (MaterialButton) first;
		MaterialButton secondButton = (MaterialButton) second;
		int result = Boolean.valueOf(firstButton.isChecked()).compareTo(secondButton.isChecked());
		if (result != 0) {
			return result;
		}
		result = Boolean.valueOf(firstButton.isPressed()).compareTo(secondButton.isPressed());
		if (result != 0) {
			return result;
		}
		return Integer.valueOf(this.group.indexOfChild(firstButton)).compareTo(this.group.indexOfChild(secondButton));
	}
}
