/*
 * Plays a GIF as a custom view. The constructor reads XML attributes for the raw GIF resource, the
 * playback speed and the play flag, and decodes the GIF with GifDecoder. onDraw paints the current
 * frame and then advances to the next one. run, on whatever thread executes it, keeps requesting
 * redraws until running is cleared.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.daldania.attr.AttrIds;

/**
 * 加载GIF动画的类
 */
public class TypegifView extends View implements Runnable{

	//属性
	int speed = 1;
	/**
	 * Volatile so that the thread in run sees a stop set from the UI thread.
	 */
	private volatile boolean running = true;
	Bitmap frame = null ;
	GifDecoder gifDecoder = null;

	public TypegifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取XML属性
		TypedArray array = context.obtainStyledAttributes(attrs,
				AttrIds.styleableIds);
		int N = array.getIndexCount() ;
		for (int i = 0; i < N; ++i)
		{
			int attr = array.getIndex(i);
			// Attribute index 0 is the GIF source, 1 the speed divisor and 2 the play flag; a
			// false play flag ends run's loop before its first pass.
			switch (attr)
			{
			// 取到src属性
			case 0:
				int resId = array.getResourceId(0,0) ;
				gifDecoder = new  GifDecoder () ;
				gifDecoder.read(getResources().openRawResource(resId)) ;
				frame = gifDecoder.getFirstFrame();
				break;
			// 取到speed属性
			case 1:
				// 初始化gif动画的速度
				speed = array.getInteger(1, 1) ;
				break;
			// 取到play属性
			case 2:
				if(!array.getBoolean(2,false))
				{
					running=false;
				}
				break;
			}
		}
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(frame, 0, 0, new Paint()) ;
		frame = gifDecoder.nextFrame();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view always measures to the GIF's own size, ignoring the parent's constraints.
		setMeasuredDimension(gifDecoder.getWidth(), gifDecoder.getHeight()) ;
	}

	// The redraw loop ends once the view leaves its window, e.g. when its screen is destroyed.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		running = false;
	}

	public void run() {
		while(running)
		{
			try {
				//不断重绘
				postInvalidate();
				// The frame delay is divided by speed, so a 100 ms delay at speed 2 redraws every
				// 50 ms.
				Thread.sleep(gifDecoder.getDelay()/speed);
			}
			catch(Exception e)
			{
			}
		}
	}

}
