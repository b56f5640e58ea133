package com.welsavex.base;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ToggleButtonComparator implements Comparator
{
	public final MaterialButtonToggleGroup group;

	public ToggleButtonComparator(MaterialButtonToggleGroup materialButtonToggleGroup)
	{
		this.group = materialButtonToggleGroup;
	}

	@Override
	public final int compare(Object object, Object object2)
	{
		MaterialButton materialButton = (MaterialButton) object;
		MaterialButton materialButton2 = (MaterialButton) object2;
		int n = Boolean.valueOf(materialButton.isChecked()).compareTo(materialButton2.isChecked());
		if (n != 0) {
			return n;
		}
		n = Boolean.valueOf(materialButton.isPressed()).compareTo(materialButton2.isPressed());
		if (n != 0) {
			return n;
		}
		return Integer.valueOf(this.group.indexOfChild(materialButton)).compareTo(this.group.indexOfChild(materialButton2));
	}
}
