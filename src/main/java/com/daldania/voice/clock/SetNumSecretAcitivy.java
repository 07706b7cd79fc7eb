/*
 * Screen for setting or changing the numeric password kept under "numbersecret" in the shared
 * preference file. onCreate reads the saved password once. When there is none it hides the
 * old-password row and focuses the new-password field; otherwise it focuses the old-password
 * field. In both cases the soft keyboard is opened 599 ms later from a timer task. Saving needs
 * two equal non-empty entries, plus a matching old password when that field is shown, and finishes
 * the activity on success.
 */
package com.daldania.voice.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.BitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.Timer;

public class SetNumSecretAcitivy extends BaseActivity implements View.OnClickListener {
	Button backButton, saveButton;
	EditText oldSecretInput, newSecretInput, confirmSecretInput;
	/**
	 * Read once in onCreate. A null value means no password has been set, and that decides both
	 * the layout and which branch of the save handler runs.
	 */
	String savedSecret;
	LinearLayout oldSecretLayout;
	SharedPreferences preferences3;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.save:
			// The old-password check runs only while that field is on screen. onCreate hides
			// oldSecretLayout when nothing is saved, which sends saves to the else branch.
			if(oldSecretInput.isShown()){
				String toCheckSecret = oldSecretInput.getText().toString().trim();
				// Entries are trimmed and compared ignoring case, so " 1234 " matches a stored
				// "1234".
				if(toCheckSecret.equalsIgnoreCase(savedSecret)){
					String newSecret1, newSecret2;
					newSecret1 = newSecretInput.getText().toString().trim();
		    		newSecret2 = confirmSecretInput.getText().toString().trim();
		    		// Fields made only of spaces trim to empty and are rejected with the format
		    		// message.
		    		if((newSecret1.length() >0) && (newSecret2.length() >0)){
		    			if(newSecret1.equalsIgnoreCase(newSecret2)){
		    	    		android.content.SharedPreferences.Editor editor2 = preferences3.edit();
		    	    		// The stored value is the trimmed new entry. savedSecret is not
		    	    		// updated because the activity finishes right after.
		    	    		editor2.putString("numbersecret", newSecretInput.getText().toString().trim());
		    	    		editor2.commit();
		    	    		TimeUtils.showToast("数字密码设置成功，请牢记", SetNumSecretAcitivy.this);
		    	    		finish();
		    	    		
		    	    	}else{
		    	    		TimeUtils.showToast("两次输入密码不同", SetNumSecretAcitivy.this);
		    	    	}
		    			
		    		}else{
		    			TimeUtils.showToast("输入的新密码格式有误", SetNumSecretAcitivy.this);
		    		}
				}else{
					TimeUtils.showToast("修改失败，原密码输入不正确", SetNumSecretAcitivy.this);
				}
				
			
			}else{
				String newSecret1, newSecret2;
				
				// The length tests are what reject empty input here. This branch mirrors the
				// change path without the old-password check.
				if(newSecretInput.getText().toString().trim() !=null&&confirmSecretInput.getText().toString().trim() !=null&&(newSecretInput.getText().toString().trim().length() >0) && (confirmSecretInput.getText().toString().trim().length() >0)){
					newSecret1 = newSecretInput.getText().toString().trim();
		    		newSecret2 = confirmSecretInput.getText().toString().trim();
		    		if(newSecret1.equalsIgnoreCase(newSecret2)){
		    	    		android.content.SharedPreferences.Editor editor2 = preferences3.edit();
		    	    		editor2.putString("numbersecret", newSecretInput.getText().toString().trim());
		    	    		editor2.commit();
		    	    		TimeUtils.showToast("数字密码设置成功，请牢记", SetNumSecretAcitivy.this);
		    	    		finish();
		    	    		
		    	    	}else{
		    	    		TimeUtils.showToast("两次输入密码不同", SetNumSecretAcitivy.this);
		    	    	}
		    	
				}else{
					TimeUtils.showToast("输入的新密码格式有误", SetNumSecretAcitivy.this);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setnumsecret);
		preferences3 = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", Context.MODE_PRIVATE);
	    savedSecret = preferences3.getString("numbersecret", null);
		backButton  = (Button) findViewById(R.id.back);
	    saveButton =  (Button) findViewById(R.id.save);
	    oldSecretInput = (EditText) findViewById(R.id.oldsecret);
	    newSecretInput = (EditText) findViewById(R.id.newsecret);
	    confirmSecretInput = (EditText) findViewById(R.id.secondinput);
	    oldSecretLayout = (LinearLayout) findViewById(R.id.oldlayout);
	    backButton.setOnClickListener(this);
	    saveButton.setOnClickListener(this);
	    if(savedSecret ==  null){
	    	oldSecretLayout.setVisibility(View.INVISIBLE);
	    	newSecretInput.setHint("请输入密码:");
	    	newSecretInput.setFocusable(true);
	    	newSecretInput.setFocusableInTouchMode(true);
	    	newSecretInput.requestFocus();
	    	// 打开手机软键盘
	    	new Timer().schedule(new ShowSoftInputTask(
	    			SetNumSecretAcitivy.this), 599);
	    }else{
	    	oldSecretInput.setFocusable(true);
	    	oldSecretInput.setFocusableInTouchMode(true);
	    	oldSecretInput.requestFocus();
	    	// 打开手机软键盘
	    	new Timer().schedule(new ShowSoftInputFieldTask(
	    			SetNumSecretAcitivy.this), 599);
	    }
		RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.root_rl);
		// Applies the background chosen on the background screen, read from "backpath".
		String savedPic =preferences.getString("backpath", "");
		if(savedPic.length()>10){//当长度大于10位总认为是照片真实路径 否则为资源id
		  int[] screenSize = BitmapLoader.getScreenSize(this);
		  try {
			rootLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),BitmapLoader.loadFileBitmap(savedPic, screenSize[0], screenSize[1])));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		}else{
			if(savedPic.length()>0)
			rootLayout.setBackgroundResource(Integer.valueOf(savedPic));
		}
	    
	    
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
