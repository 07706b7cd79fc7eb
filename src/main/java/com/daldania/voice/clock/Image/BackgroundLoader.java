package com.daldania.voice.clock.Image;

import android.widget.Gallery;
import android.widget.ImageView;

import com.daldania.voice.clock.utils.BitmapLoader;

/**
 * Fills the adapter with one scaled-down image of each background, telling its handler after each.
 */
final class BackgroundLoader implements Runnable {
	final BackgroundImageAdapter adapter;

	BackgroundLoader(BackgroundImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		int[] screenSize = BitmapLoader.getScreenSize(adapter.context);
		// Each image is a third of the screen, keeping the screen's proportions.
		int width = screenSize[0] / 3;
		int height = screenSize[1] / 3;
		for (int i = 0; i < adapter.imageResIds.length; i++) {
			ImageView imageView = new ImageView(adapter.context);
			imageView.setImageBitmap(BitmapLoader.loadResourceBitmap(adapter.context, adapter.imageResIds[i], width, height));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
			adapter.items.add(imageView);
			adapter.handler.sendEmptyMessage(i);
		}
	}
}
