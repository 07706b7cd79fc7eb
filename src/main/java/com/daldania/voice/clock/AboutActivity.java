/*
 * Shows the about screen: a phone line whose number is a tappable sms link, the installed version
 * name, and back and feedback buttons handled by separate listener objects. Analytics session
 * tracking is paused and resumed along with the activity.
 */
package com.daldania.voice.clock;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
	TextView versionView;
	Button userSubButton;
	Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		// 设置电话部分
		TextView phoneTextView = (TextView) findViewById(R.id.phone);
		SpannableString phoneSpanStr = new SpannableString("电话: 10000000000(只接受短信咨询)");
		// The span runs from index 4 up to 15 exclusive, which is the eleven digits after the
		// four-character "电话: " prefix; changing the text means moving these offsets.
		phoneSpanStr.setSpan(new URLSpan("sms:10000000000"), 4, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		phoneTextView.append(phoneSpanStr);
		// Without LinkMovementMethod the URLSpan is drawn but taps on it do nothing.
		phoneTextView.setMovementMethod(LinkMovementMethod.getInstance());
		versionView = (TextView) findViewById(R.id.version);
		userSubButton = (Button) findViewById(R.id.usersubbjust);
		userSubButton.setVisibility(View.VISIBLE);
		// If the package lookup throws, the trace is printed and the version view keeps its layout
		// text.
		try {
			versionView.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new AboutBackListener(this));
		userSubButton.setOnClickListener(new FeedbackListener(this));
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
