package com.daldania.voice.clock.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.HelpActivity;
import com.daldania.voice.clock.TestApp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifTest {
	static final int RED = 0xffe63c28, BLUE = 0xff285adc; // the two frames of res/raw/help_anim.gif
	TypegifView view;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@After
	public void stopLoop() throws Exception {
		if (view != null) {
			Field running = TypegifView.class.getDeclaredField("running");
			running.setAccessible(true);
			running.set(view, false);
		}
	}

	static int seen(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
	}

	@Test
	public void helpShowsAnimatedGif() throws Exception {
		Activity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
		view = a.findViewById(R.id.gif);
		assertTrue(view.isShown());
		assertEquals(32, view.getWidth());
		assertEquals(32, view.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RED, seen(view));
		// Drawing cleared the view's dirty flag; the run loop's postInvalidate, due within the
		// GIF's 500 ms delay, asks for the next draw, which shows the second frame.
		for (int i = 0; i < 100 && !view.isDirty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(view.isDirty());
		assertEquals(BLUE, seen(view));
	}

	static byte[] gifBytes() throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.help_anim)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void decoderReadsFramesAndRejectsBadFiles() throws Exception {
		byte[] good = gifBytes();
		GifDecoder d = new GifDecoder();
		assertEquals(GifDecoder.STATUS_OK, d.read(new ByteArrayInputStream(good)));
		assertEquals(32, d.getWidth());
		assertEquals(32, d.getHeight());
		assertEquals(2, d.frameCount);
		assertEquals(500, d.getDelay());
		assertEquals(RED, d.getFirstFrame().getPixel(5, 5));
		assertEquals(BLUE, d.nextFrame().getPixel(5, 5));
		assertEquals(500, d.getDelay());
		assertEquals(RED, d.nextFrame().getPixel(5, 5));
		for (int n = 0; n < good.length; n++) {
			assertEquals("cut at " + n, GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().read(new ByteArrayInputStream(Arrays.copyOf(good, n))));
		}
		byte[] png = good.clone();
		png[0] = 'P';
		assertEquals(GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().read(new ByteArrayInputStream(png)));
		assertEquals(GifDecoder.STATUS_OPEN_ERROR, new GifDecoder().read(null));
	}
}
