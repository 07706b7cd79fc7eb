/*
 * Click handler for the error dialog's single button; its body is empty, so pressing it only
 * closes the dialog.
 */
package com.daldania.voice.clock.view;

import android.content.DialogInterface;

final class ConfirmDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	ConfirmDialogListener(MoreView moreView)
	{
		super();
		owner = moreView;
	}
	final MoreView owner;

	public final void onClick(DialogInterface dialog, int which)
	{
	
	}
}
