/*
 * Click handler for a dialog's negative button; its body is empty, so pressing the button only
 * closes the dialog.
 */
package com.daldania.voice.clock.view;

import android.content.DialogInterface;

final class CancelDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	 CancelDialogListener(MoreView moreView)
	{
		super();
		owner = moreView;
	}
	final MoreView owner;
	public final void onClick(DialogInterface dialog, int id)
	{
	}
}
