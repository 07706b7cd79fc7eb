/*
 * Tests TypegifView and GifDecoder against the raw two-frame GIF. The help-screen test draws the
 * view into a bitmap and samples its centre pixel to tell the red frame from the blue one, waits
 * for the redraw loop to ask for the next draw, and checks that destroying the screen ends the
 * loop's thread. A second test runs a view's loop on its own thread, counting postInvalidate calls
 * instead of drawing. The decoder test reads frames and delays, rereads a different file with the
 * same decoder, and checks truncated input, a changed signature and a null stream against the
 * error codes.
 */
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
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GifTest {
	/**
	 * ARGB with full alpha, so they compare directly with sampled pixels.
	 */
	static final int RED = 0xffe63c28, BLUE = 0xff285adc; // the two frames of res/raw/help_anim.gif
	TypegifView view;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	/**
	 * Runs after every test; view stays null when a test never set it, and then the call is
	 * skipped.
	 */
	@After
	public void stopLoop() {
		if (view != null) {
			view.onDetachedFromWindow();
		}
	}

	static int seen(View v) {
		// The bitmap takes the view's laid-out size, so the view must already be measured and laid
		// out.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
	}

	/** The threads running a GIF view's redraw loop. */
	static Set<Thread> gifLoops() {
		// A thread counts as a loop while any frame of its current stack is TypegifView.run; the
		// set is a snapshot taken at the moment of the call.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(
				f -> f.getClassName().equals(TypegifView.class.getName()) && f.getMethodName().equals("run")))
				.collect(Collectors.toSet());
	}

	@Test
	public void helpShowsAnimatedGif() throws Exception {
		// Loops already running are remembered and removed later, so only the loop of this screen
		// is joined.
		Set<Thread> before = gifLoops();
		ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class).setup();
		Activity a = help.get();
		view = a.findViewById(R.id.gif);
		assertTrue(view.isShown());
		// 32 by 32 is the GIF's own size, as the decoder test shows.
		assertEquals(32, view.getWidth());
		assertEquals(32, view.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RED, seen(view));
		// Drawing cleared the view's dirty flag; the run loop's postInvalidate, due within the
		// GIF's 500 ms delay, asks for the next draw, which shows the second frame.
		for (int i = 0; i < 100 && !view.isDirty(); i++) {
			// Up to 100 sleeps of 50 ms, five seconds in all, well beyond the 500 ms frame delay.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(view.isDirty());
		assertEquals(BLUE, seen(view));
		// Closing the help screen ends its redraw loop.
		Set<Thread> loops = gifLoops();
		loops.removeAll(before);
		assertFalse(loops.isEmpty());
		// Runs the full teardown; each new loop thread then has two seconds to end.
		help.pause().stop().destroy();
		for (Thread loop : loops) {
			loop.join(2000);
			assertFalse(loop.isAlive());
		}
	}

	/** A GIF view declared without a speed waits the frame's delay between redraws. */
	@Test
	public void viewWithoutSpeedWaitsFrameDelay() throws Exception {
		// postInvalidate is overridden to count calls, so the count shows how often the loop asked
		// for a redraw.
		AtomicInteger redraws = new AtomicInteger();
		view = new TypegifView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.src, "@raw/help_anim").build()) {
			@Override
			public void postInvalidate() {
				redraws.incrementAndGet();
			}
		};
		// The view itself is the Runnable, started here without being attached to any window.
		new Thread(view).start();
		for (int i = 0; i < 100 && redraws.get() == 0; i++) {
			Thread.sleep(10);
		}
		// After the first redraw, 200 ms is well under the 500 ms frame delay, so exactly one
		// redraw is expected.
		Thread.sleep(200);
		assertEquals(1, redraws.get());
	}

	static final byte[] ONE_PIXEL = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, 0, 0, 0, 0, 0,
			0x21, (byte) 0xf9, 4, 1, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b };

	static byte[] gifBytes() throws Exception {
		// try-with-resources closes the raw stream after readAllBytes reads it to the end.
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
		// nextFrame after the last frame comes back round to the first.
		assertEquals(RED, d.nextFrame().getPixel(5, 5));
		// Read again after moving to the second frame, a one-frame file (one transparent pixel, 100 ms)
		// starts afresh: its own delay, and nothing of the first file under its pixel.
		d.nextFrame();
		assertEquals(GifDecoder.STATUS_OK, d.read(new ByteArrayInputStream(ONE_PIXEL)));
		assertEquals(100, d.getDelay());
		// With the alpha byte masked off the colour must be black, so none of the first file's red
		// shows through.
		assertEquals(0, d.getFirstFrame().getPixel(0, 0) & 0xffffff);
		// Every prefix shorter than the whole file, the empty one at n = 0 included, must fail as
		// a format error.
		for (int n = 0; n < good.length; n++) {
			assertEquals("cut at " + n, GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().read(new ByteArrayInputStream(Arrays.copyOf(good, n))));
		}
		byte[] png = good.clone();
		// Changing only the first signature byte is enough to be rejected.
		png[0] = 'P';
		assertEquals(GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().read(new ByteArrayInputStream(png)));
		// A null stream reports an open error, a code distinct from a format error.
		assertEquals(GifDecoder.STATUS_OPEN_ERROR, new GifDecoder().read(null));
	}
}
