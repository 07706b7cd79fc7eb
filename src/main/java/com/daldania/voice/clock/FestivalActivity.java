/*
 * Lists user festival reminders that are kept as one preference string, and shows them above the
 * lock screen. The add popup is built once and reused, and it opens with month and day wheels set
 * to today; changing the month rebuilds the day range from that month's day count. Saving puts the
 * date label before the typed text, appends the entry, rewrites the whole list to "myfestival" and
 * refreshes the adapter. The background comes from "backpath", read either as a file path or as a
 * resource id.
 */
package com.daldania.voice.clock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.BitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class FestivalActivity extends BaseActivity implements View.OnClickListener, kankan.wheel.widget.c {
	ListView festivalList;
	Button addButton;
	Button backButton;
	View addView;
	SharedPreferences preferences2;
	FestivalAdapter adapter;
	ArrayList festivals;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private PopupWindow popupWindow;
	private View popupView;
	private TextView titleView;
	private TextView settingView;
	private TextView cancelView;
	private String festivalName = "";
	private String festivalNote = "";

	// 长按列表项时弹出删除选项
	static void showDeleteDialog(FestivalActivity activity, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(new String[] { "删除" }, new DeleteFestivalListener(activity, position));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the screen appear above the lock screen with the wallpaper behind it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		setContentView(R.layout.festival);
		preferences2 = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", MODE_PRIVATE);
		addButton = (Button) findViewById(R.id.add);
		addView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.addfestival, null);
		festivalList = (ListView) findViewById(R.id.festivallist);
		addButton.setOnClickListener(this);
		// When the key is absent, null goes to splitItems; a null result is replaced below by an
		// empty list, so adding and the adapter always have a list.
		festivals = TimeUtils.splitItems(preferences2.getString("myfestival", null));
		if (festivals == null) {
			festivals = new ArrayList();
		}
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new FestivalBackListener(this));
		adapter = new FestivalAdapter(this, festivals);
		festivalList.setAdapter(adapter);
		festivalList.setOnItemLongClickListener(new FestivalLongClickListener(this));
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_rl);
		String path = preferences2.getString("backpath", "");
		// A value longer than ten characters is taken as a file path and decoded to the screen
		// size. A shorter non-empty value is parsed as a resource id, and Integer.valueOf throws
		// NumberFormatException on non-digits. An empty value leaves the layout background.
		if (path.length() > 10) {
			int[] screenSize = BitmapLoader.getScreenSize(this);
			try {
				rootLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapLoader.loadFileBitmap(path, screenSize[0], screenSize[1])));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (path.length() > 0) {
			rootLayout.setBackgroundResource(Integer.valueOf(path));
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

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void a(int i) {
		int day = TimeUtils.daysInMonth(i + 1);// 根据新设置的月份，重新计算每个月的天数
		dayWheel.a(new kankan.wheel.widget.b(1, day, "%02d"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// The popup and its wheels are built only on the first tap; later taps show the same
			// popup again, with its last wheel positions and typed note.
			if (popupWindow == null) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				int curDay = cal.get(Calendar.DAY_OF_MONTH);
				int curMonth = cal.get(Calendar.MONTH);
				popupView = LayoutInflater.from(this).inflate(R.layout.addfestival, null);
				titleView = (TextView) popupView.findViewById(R.id.pop_title_tv);
				monthWheel = (WheelView) popupView.findViewById(R.id.month);
				dayWheel = (WheelView) popupView.findViewById(R.id.day);
				settingView = (TextView) popupView.findViewById(R.id.setting_tv);
				cancelView = (TextView) popupView.findViewById(R.id.cancel_tv);
				int day = TimeUtils.daysInMonth(curMonth + 1);// 根据当前月份计算当月天数
				dayWheel.a(new kankan.wheel.widget.b(1, day, "%02d"));
				monthWheel.a(new kankan.wheel.widget.b(1, 12, "%02d"));
				dayWheel.d();
				monthWheel.d();
				System.out.println("ZZZZZZZZZZZZZZZZZZZ\u3000\u3000\u3000" + curMonth + "    " + curDay);
				// Calendar's day starts at 1 and its month at 0, so only the day is shifted: day
				// 15 of month index 2 gives 14 and 2.
				dayWheel.a(curDay - 1);
				monthWheel.a(curMonth);
				monthWheel.a("月");
				dayWheel.a("日");
				monthWheel.a(this);
				settingView.setOnClickListener(this);
				cancelView.setOnClickListener(this);
				popupWindow = new PopupWindow(this);
				popupWindow.setContentView(popupView);
				popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
				popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(-1);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(false);
			}
			// Shown 50 pixels below the add button, with no horizontal shift.
			popupWindow.showAsDropDown(addButton, 0, 50);
			break;
		case R.id.setting_tv:
			String dateDesc = DateLabelFormatter.format(monthWheel.c(), dayWheel.c());
			String festivalDetail = ((EditText) popupView.findViewById(R.id.comment)).getText().toString();
			// An empty note stops here with a toast and leaves the popup open, so nothing is added
			// or saved.
			if (festivalDetail == null || festivalDetail.length() == 0) {
				TimeUtils.showToast("添加失败！请输入节日名或者提醒内容。", this);
				return;
			}
			festivals.add(dateDesc + festivalDetail);
			SharedPreferences.Editor prefEditor = preferences2.edit();
			// The whole list is joined and stored again on each add, and commit writes it before
			// the adapter is refreshed.
			prefEditor.putString("myfestival", TimeUtils.joinItems(festivals));
			prefEditor.commit();
			System.out.println("刷新解锁码SSSSSSSSSSSS" + festivals.size());
			adapter.updateItems(festivals);
			popupWindow.dismiss();
			break;
		case R.id.cancel_tv:
			popupWindow.dismiss();
			break;
		}
	}
}
