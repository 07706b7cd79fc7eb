/*
 * Exercises the background chooser under Robolectric. Choosing a gallery item or picking a photo
 * stores the choice under backpath, and the chooser and the number-password screen then show it as
 * their background bitmap. The nested Photos provider stands in for the media store when a pick
 * result comes back: it returns a single DATA column holding the path in the static picked field,
 * or no rows when that field is null. chooser() waits for the loader thread to fill all 24 gallery
 * items before a test touches the gallery.
 */
package com.daldania.voice.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.BitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	/**
	 * Photos.query reads this on every pick, and null gives an empty cursor.
	 */
	static String picked;

	/** The media store answering the picker's uri with the picked image's file path. */
	public static class Photos extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (picked != null)
				c.addRow(new Object[] { picked });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	/** Opens the chooser and waits (bounded) for its loader thread to fill the gallery. */
	static SelfHeadActivity chooser() throws Exception {
		SelfHeadActivity a = Robolectric.buildActivity(SelfHeadActivity.class).setup().get();
		Gallery g = a.findViewById(R.id.default_g);
		// Polls every 10 ms for up to 500 rounds, about five seconds, draining the main looper
		// each time so that the messages the loader thread sends are delivered.
		for (int i = 0; i < 500 && g.getCount() < 24; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(24, g.getCount());
		Thread.sleep(100); // the loader's last message may follow its last item
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static int bgColor(Activity a, int rootId) {
		Bitmap b = ((BitmapDrawable) a.findViewById(rootId).getBackground()).getBitmap();
		// Reads the centre pixel of the root view's background bitmap, which the tests compare
		// with a pixel of the source image.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	static Activity numberScreen() {
		return Robolectric.buildActivity(SetNumSecretAcitivy.class).setup().get();
	}

	@Test
	public void galleryChoiceIsStoredAndShownElsewhere() throws Exception {
		SelfHeadActivity a = chooser();
		Gallery g = a.findViewById(R.id.default_g);
		g.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// The stored value is the resource id as a decimal string, not a file path.
		int id = a.adapter.imageResIds[3];
		int color = BitmapFactory.decodeResource(a.getResources(), id).getPixel(0, 0);
		assertEquals(String.valueOf(id), TestApp.prefs().getString("backpath", ""));
		assertEquals(color, bgColor(a, R.id.layout));
		assertEquals(color, bgColor(numberScreen(), R.id.root_rl));
		// A fresh chooser must restore the saved selection, position 3, from backpath and leave
		// the stored value unchanged.
		SelfHeadActivity again = chooser();
		assertEquals(3, ((Gallery) again.findViewById(R.id.default_g)).getSelectedItemPosition());
		assertEquals(String.valueOf(id), TestApp.prefs().getString("backpath", ""));
	}

	@Test
	public void pickedPhotoIsStoredAsPathAndShown() throws Exception {
		SelfHeadActivity a = chooser();
		File f = new File(a.getCacheDir(), "photo.png");
		Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		// A single opaque colour makes every pixel of the loaded background equal, whatever
		// scaling is applied.
		photo.eraseColor(0xff123456);
		try (FileOutputStream out = new FileOutputStream(f)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(Photos.class, "test.photos");
		// A media store that finds no row for the picked uri leaves the background as it was.
		String before = TestApp.prefs().getString("backpath", "");
		// The null pass runs first so that before still holds the earlier value; the second pass
		// stores the file path, whose colour the later asserts check.
		for (String path : new String[] { null, f.getPath() }) {
			picked = path;
			a.findViewById(R.id.choosepic_button).performClick();
			Intent pick = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// The uri only has to reach the test.photos provider, because Photos.query ignores its
			// path part.
			shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.photos/1")));
			assertEquals(path == null ? before : path, TestApp.prefs().getString("backpath", ""));
		}
		assertEquals(0xff123456, bgColor(a, R.id.layout));
		assertEquals(0xff123456, bgColor(numberScreen(), R.id.root_rl));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingPhotoFileThrows() throws Exception {
		BitmapLoader.loadFileBitmap("/no/such/photo.png", 100, 100);
	}
}
