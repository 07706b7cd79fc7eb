/*
 * Builds a voice-password rule from three wheels: a time field, an arithmetic operator and a
 * constant. computePassword applies the rule to the current clock and formats the result as the
 * word to speak, and expressionText wraps it in an example sentence that the wheel listeners
 * refresh on every change. Wheels and text start from the timeType, modeType and numType
 * preferences; save opens a dialog whose ConfirmRuleListener writes the indices back under those
 * keys. onResume applies a background from the backpath preference.
 */
package com.daldania.voice.clock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.BitmapLoader;

import java.io.FileNotFoundException;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class SetPersonalVoiceActivity extends Activity implements android.view.View.OnClickListener{
	
	Button save;
	Button back;
	WheelView date;
	WheelView type;
	WheelView number;
	TextSwitcher texttype;
	
	/**
	 * Static, so the instance onCreate assigns is the one ConfirmRuleListener and onResume read.
	 */
	static SharedPreferences pre;
	
	/**
	 * Order fixes the timeType index used by getExpressionNum, expressionText and the saved
	 * preference.
	 */
	String[] dateWeek = new String[] { "星期", "日期", "小时", "分钟" };
	/**
	 * Index time selects the field, in the order of dateWeek; any other index yields 0.
	 */
	private static int getExpressionNum(int time) {
			int result = 7;
			switch (time) {
			case 0:// 星期   这里的result应为7时表示当前文本数字为星期日 6时为星期六  。
				Calendar cal = Calendar.getInstance();
		        cal.setTimeInMillis(System.currentTimeMillis());
		        // 获取星期
		        result=cal.get(Calendar.DAY_OF_WEEK);
		        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; this shifts it to Monday 1 through
		        // Sunday 7, so Wednesday 4 becomes 3.
		        if(result==1){
		        	result=7;
		        }else{
		        	result=result-1;
		        }
				break;
			case 1:// 日期
				result = TimeUtils.dayOfMonth();
				break;
			case 2:
				result = TimeUtils.hourOfDay();
				break;
			case 3:
				result = TimeUtils.minuteOfHour();
				break;
			default:
				result = 0;
				break;
			}
			return result;
	}
	
	/**
	 * Order fixes the modeType index computePassword switches on: 0 add, 1 subtract, 2 multiply, 3
	 * divide.
	 */
	String[] sType = new String[] { "  +  ", "  -  ", "  * ", " / " };//四个符号
	
	
	//返回当前需要计算的数字
	public static String computePassword(int timeType,int modeType,int numType,boolean withNote,boolean digitsAsWords) {
		// Field value combined with nums[numType] by operator modeType, in the order of sType; e.g. hour 14,
		// "-", "20" gives -6.
		int result = 0;
		// A modeType outside 0 to 3 matches no case and leaves result 0.
		switch (modeType) {
		case 0:
			result=(getExpressionNum(timeType)+Integer.valueOf(nums[numType]));                //   1数 + 2符 + 3数
			break;
		case 1:
			result=(getExpressionNum(timeType)-Integer.valueOf(nums[numType]));
			break;
		case 2:
			result=(getExpressionNum(timeType)*Integer.valueOf(nums[numType]));
			break;
		case 3:
			// Integer division truncates toward zero, so minute 7 / "2" gives 3; numType 0 throws
			// ArithmeticException.
			result=(getExpressionNum(timeType)/Integer.valueOf(nums[numType]));
			break;
		}
		// Results from -9 to -1 always become a Chinese digit of the absolute value; 0 to 9 do so
		// only when digitsAsWords.
		if((result>-10 && result<0 ) ||  ( result>=0 && result<10 && digitsAsWords)){
			switch (Math.abs(result)) {
			case 0:
				return "零";
			case 1:
				return "一";
			case 2:
				return "二";
			case 3:
				return "三";
			case 4:
				return "四";
			case 5:
				return "五";
			case 6:
				return "六";
			case 7:
				return "七";
			case 8:
				return "八";
			case 9:
				return "九";
			}
		}else{
			// Beyond the digit range the sign is dropped: hour 5 - "20" gives -15, returned as
			// "15", or with the note appended when withNote is set.
			if(withNote && result<0){
				return  Math.abs(result)+"(负值取其绝对值)";
			}
			return Math.abs(result)+"";
		}
		return "";

	}
	
	/**
	 * timeType must be 0 to 3 because dateWeek is indexed before the switch; s uses neither note
	 * nor word digits, so 0 to 9 stay numerals.
	 */
	final String expressionText(int timeType,int modeType,int numType){
		 
		       String s = computePassword(timeType, modeType, numType, false,false);
		       String text ="例如：当前"+dateWeek[timeType]+"为:";
		       String st = "";
		       switch (timeType) {
				case 0:// 星期
					st = TimeUtils.weekdayName();
					break;
				case 1:// 日期
					st = TimeUtils.dayOfMonth()+"号";
					break;
				case 2:
					st = TimeUtils.hourOfDay()+"时";
					break;
				case 3:
					st = TimeUtils.minuteOfHour()+"分";
					break;
			} 
		          // Shows the raw field value, operator, constant and noted result; a 3- or
		          // 4-character password is also spelled out digit by digit, so minute 45 * "20" =
		          // 900 reads "9-0-0", while other lengths add nothing.
		          return text+st +",则得出当前语音密码为:"+getExpressionNum(timeType)
		                   +sType[modeType]+ nums[numType]+" = "+computePassword(timeType, modeType, numType, true,false)+"。在锁屏界面左右滑动屏幕后说出  " + s+(s.length() == 3 ? "(在锁屏界面滑动屏幕弹出对话框后读:"
										+ s.substring(0, 1)
										+ "-"
										+ s.substring(1, 2)
										+ "-"
										+ s.substring(2)
										+ "。即可解锁屏幕)" : s.length() == 4 ? "(在锁屏界面滑动屏幕弹出对话框后读:"
										+ s.substring(0, 1)
										+ "-"
										+ s.substring(1, 2)
										+ "-"
										+ s.substring(2, 3)
										+ "-"
										+ s.substring(3)
										+ "。即可解锁屏幕)"
										: "")+"  即可解锁！";    
	}
	
	@Override
	public void onClick(View arg0) {
		int viewId = arg0.getId();
		 
		// Back only closes; save asks first, and only the dialog's positive button stores the
		// rule.
		switch (viewId) {
		case R.id.back:
			finish();
			break;
		case R.id.save:
			// 设置当前使用哪种密码推断方式开锁,选择方式
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String s =
					"你当前选择的规则为：当前"+dateWeek[date.b()]
							+sType[type.b()]+nums[number.b()]+"。确定使用该规则作为语言密码吗？";
			builder.setTitle("提示");
			builder.setMessage(s);
			builder.setPositiveButton("确定", new ConfirmRuleListener(this));
			builder.setNegativeButton("取消", new CancelRuleListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			break;

		default:
			break;
		}
	}
 
	/**
	 * Indices 0 to 9 hold their own digit, 10 holds "10" and 11 holds "20"; computePassword parses
	 * the entry numType selects.
	 */
	static String[] nums = new String[] { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "20" };
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animmodelayout);

		pre = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", MODE_PRIVATE);
		
		//呈现返回键
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(this);
		
		// 呈现文本提示
		texttype = (TextSwitcher) findViewById(R.id.texttype);

		// 运算元素
		date = (WheelView) findViewById(R.id.date);
		date.a();
		date.d();
		kankan.wheel.widget.a dateAdapter = new kankan.wheel.widget.a(dateWeek);
		date.a(dateAdapter);

		// 数字与固定数字运算时导致的字符串和时间相关
		number = (WheelView) findViewById(R.id.number);
		number.a();
		number.d();
		kankan.wheel.widget.a numberAdapter = new kankan.wheel.widget.a(nums);
		number.a(numberAdapter);

		// 运算因素
		type = (WheelView) findViewById(R.id.type);
		type.a();
		type.d();
		kankan.wheel.widget.a typeAdapter = new kankan.wheel.widget.a(sType);
		type.a(typeAdapter);
		// The operator and number wheel listeners also move number off "0" when "/" is chosen; the
		// time wheel listener only refreshes the text.
		type.a(new ModeWheelListener(this));

		// 和滑轮 动态寻表文本,运算元素变化时变换文本
		date.a(new TimeWheelListener(this));

		// 和滑轮 动态寻表文本,数字变化时变换文本
		number.a(new NumberWheelListener(this));

		// 最初变换，使设置文本控制始终等于
		int thedate = pre.getInt("timeType", 3);
		int thetype = pre.getInt("modeType", 0);
		int thenum = pre.getInt("numType", 0);
		String expText = expressionText(thedate,thetype,thenum);
		System.out.println("expText"+texttype);
		System.out.println("Text  "+expText);
		texttype.setText(expText);
		// Wheels are set from the same saved indices as the example text, so both start in
		// agreement.
		date.a(thedate);// 选择设置的其实选项
		type.a(thetype);
		number.a(thenum);

	}
 
	@Override
	protected void onResume() {
		super.onResume();
		View root = findViewById(R.id.root_rl);
		String path = pre.getString("backpath", "");
		// Values over 10 characters are a file path decoded at screen size; on
		// FileNotFoundException the trace is printed and the background is left unchanged.
		if (path.length() > 10) {
			int[] p = BitmapLoader.getScreenSize(this);
			try {
				BitmapDrawable da = new BitmapDrawable(getResources(),
						BitmapLoader.loadFileBitmap(path, p[0], p[1]));
				root.setBackground(da);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (path.length() > 0) {
			root.setBackgroundResource(Integer.valueOf(path));
		}
	}
	
}
