/*
 * Holds a mutable reference to one Bitmap so it can be handed around and replaced.
 */
package com.daldania.voice.clock.view;

import android.graphics.Bitmap;

public final class BitmapHolder
{
	public Bitmap bitmap;
	
	public BitmapHolder(Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
	}
}
