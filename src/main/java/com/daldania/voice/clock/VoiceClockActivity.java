/*
 * Builds the main screen from three page views and shows them in a ViewPager whose adapter claims
 * Integer.MAX_VALUE positions, mapping each position to pages[position % 3] so that swiping wraps
 * round in both directions. Tabs move the pager through PageNavigateListener, and four entries on
 * the secret page open their setting screens. currentPage follows the selected position. Back
 * brings up a rating dialog whose dismissal finishes the activity. The lock service is started
 * from onCreate unless the isSoft preference is false.
 */
package com.daldania.voice.clock;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.view.MoreView;
import com.daldania.voice.clock.view.OptionView;
import com.daldania.voice.clock.view.SecretView;
import com.umeng.analytics.MobclickAgent;

/**
 * Main screen: three pages (unlock options, secrets, more) that cycle by position modulo 3, with a
 * tab for each.
 */
public class VoiceClockActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	ViewPager viewPager;
	/**
	 * Starts at 3000, a multiple of 3, so the first page shown is pages[0], with a thousand full
	 * cycles to its left for swiping backwards.
	 */
	int currentPage = 3 * 1000;
	private View[] pages;
	// The position each page is shown at, so a late destroyItem leaves a page that moved on alone.
	private final int[] pagePositions = new int[3];

	static void openPackage(VoiceClockActivity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		View secretView = new SecretView(this);
		pages = new View[] { new OptionView(this), secretView, new MoreView(this) };
		int[] entries = { R.id.voicerule, R.id.numsecret, R.id.backgroundset, R.id.festivalset };
		for (int id : entries) {
			// The entries are looked up inside secretView rather than the activity, because the
			// pages are not in the window until the pager adds them.
			secretView.findViewById(id).setOnClickListener(this);
		}
		int[] tabs = { R.id.optiontab, R.id.secrettab, R.id.moretab };
		for (int i = 0; i < tabs.length; i++) {
			findViewById(tabs[i]).setOnClickListener(new PageNavigateListener(this, i));
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same three views serve every position, so a view still attached at an older
				// position must be detached first; addView throws for a child that already has a
				// parent.
				View page = pages[position % 3];
				if (page.getParent() != null) {
					((ViewGroup) page.getParent()).removeView(page);
				}
				pagePositions[position % 3] = position;
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Example: pages[0] shown at 3000 and then at 3003 records 3003, so a destroyItem
				// for 3000 that arrives afterwards finds 3003 and leaves the view where it is.
				if (pagePositions[position % 3] == position) {
					container.removeView((View) object);
				}
			}
		});
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentPage);
		// Started here as well as at boot, so the lock works after the first start.
		if (preferences.getBoolean("isSoft", true)) {
			startService(new Intent(this, VoiceService.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voicerule:
			startActivity(new Intent(this, SetPersonalVoiceActivity.class));
			break;
		case R.id.numsecret:
			startActivity(new Intent(this, SetNumSecretAcitivy.class));
			break;
		case R.id.backgroundset:
			startActivity(new Intent(this, SelfHeadActivity.class));
			break;
		case R.id.festivalset:
			startActivity(new Intent(this, FestivalActivity.class));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("喜欢这个锁屏吗？去市场给个评分吧！");
		builder.setPositiveButton("去评分", new OpenPackageListener(this));
		builder.setNegativeButton("退出", null);
		AlertDialog dialog = builder.create();
		// Finishing is tied to dismissal, so either button and a cancel all end the activity,
		// after the positive button has opened the market page.
		dialog.setOnDismissListener(new FinishOnDismissListener(this));
		dialog.show();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the analytics agent in pairs, one call for each
		// lifecycle step.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
