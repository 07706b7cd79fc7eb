package com.daldania.voice.clock.view;

import android.graphics.Bitmap;

/*
 * GIF 帧
 */
final class GifFrame
{

	/**
	 * The decoder that produced this frame.
	 */
	final GifDecoder decoder;
	public Bitmap bitmap; // 帧图像
	public int delay; // 帧延迟

	/**
	 * Creates new frame image from given data.
	 * 
	 * @param decoder
	 *            decoder the frame belongs to
	 * @param im
	 *            Bitmap containing frame pixels.
	 * @param del
	 *            int delay time in milliseconds
	 */
	public GifFrame(GifDecoder decoder,Bitmap im, int del) {
		// im is the bitmap after white-to-transparent conversion; del is in milliseconds.
		this.decoder = decoder;
		bitmap = im;
		delay = del;
	}
}
