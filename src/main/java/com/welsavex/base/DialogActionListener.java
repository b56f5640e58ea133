package com.welsavex.base;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		// Ignores both the dialog and id, so every button calls DialogButtonState.set with 2.
		DialogButtonState.set(2);
	}
}
