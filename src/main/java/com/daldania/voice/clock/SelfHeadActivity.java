/*
 * Screen for choosing the background image, offered both as a gallery of built-in images and
 * through an external image picker. The choice is stored under "backpath" in the shared preference
 * file as either a file path or a resource id string. It is applied to rootLayout at once, and
 * onCreate applies it again on each start using the length rule.
 */
package com.daldania.voice.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.Image.BackgroundImageAdapter;
import com.daldania.voice.clock.Image.CoolGallery;
import com.daldania.voice.clock.utils.BitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;

public class SelfHeadActivity extends Activity {
	RelativeLayout rootLayout;
	BackgroundImageAdapter adapter;
	 SharedPreferences preferences;
	 private Button backButton;
	private CoolGallery gallery;
	boolean  firstRun = true;
	 /**
	  * onActivityResult accepts a result only when its request code equals this value, so the
	  * picker launch must use it.
	  */
	 static int requestCode = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK with a null Intent is ignored.
		if(requestCode == SelfHeadActivity.requestCode && resultCode == RESULT_OK){	
			if(data!=null){		
				Uri originalUri = data.getData();
				
				// The picked URI is resolved to a file path by reading the MediaStore DATA column
				// of its first row.
				String[] proj = {MediaStore.Images.Media.DATA};
				//好像是android多媒体数据库的封装接口，具体的看Android文档
				Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
				// No cursor or no row gives no path.
				String path = null;
				if (cursor != null && cursor.moveToFirst()) {
					//最后根据索引值获取图片路径
					path = cursor.getString(cursor.getColumnIndex(proj[0]));
				}
			    System.out.println("path++++++"+path);
			    if (cursor != null)
				    cursor.close();
				if(path!=null){
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("backpath", path);
				editor.commit();
				  // The bitmap is loaded at the screen's width and height. If the file cannot be
				  // found, the path stays saved but the background is left unchanged.
				  int[] screenSize = BitmapLoader.getScreenSize(this);
					  try {
						rootLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),BitmapLoader.loadFileBitmap(path, screenSize[0], screenSize[1])));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
			  }   
			}
		}
	}
	Bitmap backgroundBitmap;

	// The gallery's first selection is not the user's: it only ends firstRun.
	final void handleFirstSelection() {
		firstRun = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selfhead);
		preferences = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", Context.MODE_PRIVATE);
		Button PickButton = (Button)this.findViewById(R.id.choosepic_button);
		rootLayout = (RelativeLayout)this.findViewById(R.id.layout);
		gallery=(CoolGallery) this.findViewById(R.id.default_g);
		adapter = new BackgroundImageAdapter(SelfHeadActivity.this, gallery);
		adapter.startLoading();
		gallery.setAdapter( adapter);
		PickButton.setOnClickListener(new PickImageClickListener(this));
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new CloseClickListener(this));
		String backPath =preferences.getString("backpath", "");
		// More than 10 characters is taken as a file path, and anything else as a resource id.
		// "/sdcard/a.jpg" (13 characters) loads the file, while a 10-digit id goes to
		// setBackgroundResource. An empty string keeps the layout's own background, and
		// Integer.valueOf throws on a short non-numeric value.
		if(backPath.length()>10){	
		  int[] screenSize = BitmapLoader.getScreenSize(this);
			  try {
				rootLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),BitmapLoader.loadFileBitmap(backPath, screenSize[0], screenSize[1])));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		  
		}else{
			if(backPath.length()>0)
			
			rootLayout.setBackgroundResource(Integer.valueOf(backPath));
		}
		gallery.setOnItemSelectedListener(new BackgroundSelectedListener(SelfHeadActivity.this));
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.out.println("onLowMemory                                   ");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
