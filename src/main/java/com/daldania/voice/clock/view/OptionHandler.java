/*
 * Turns the points-check results that OptionView posts into dialogs on the handler's thread. A
 * message with arg1 5 carries the point balance in what and gets an offer to spend 150 points or
 * pay 8 yuan. Any other arg1 carries a failure string in obj and gets a notice to check the
 * network and retry.
 */
package com.daldania.voice.clock.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class OptionHandler extends Handler {

	final OptionView owner;
	OptionHandler(OptionView optionview) {
		super();
		owner = optionview;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// 5 matches OptionView's success code; the failure code 6 and any other value fall to the
		// else branch.
		if (message.arg1 == 5) {
			int i = message.what;
			AlertDialog.Builder builder1 = new AlertDialog.Builder(owner.context);
			builder1.setTitle("提示");
			StringBuilder obj;
			obj = new StringBuilder( "首次开启语音解锁功能(即使不用语音解锁功能密码锁屏以及摇晃锁屏仍然给你完美的使用体验)需要: ");
			obj.append("150" );
			obj.append(" 积分或者");
			obj.append(8);
			obj.append("元人民币开启该功能。当前您有: ");
			obj.append(i);
			obj.append(" 积分。");
			// The 150 threshold must match the fixed cost in SpendPointsListener, or the dialog
			// would offer a spend the listener refuses. Example: a balance of 120 gives the
			// shortfall text and an earn-points button, while 200 gives the continue button.
			if (150> i)
				obj.append( "积分余额不足.无法永久开启该功能，请下载安装应用内任意推荐的应用赚取积分或直接支付8元（同时去除软件所以广告！强烈推荐！快捷安全）后直接开启语音解锁功能！");
			else {
				obj.append( "点击继续将扣取 ");
				obj.append("150");
				obj.append(" 积分。是否继续？");
			}
			
			builder1.setMessage(obj.toString());
			DialogInterface.OnClickListener onclicklistener = new SpendPointsListener(owner,i,owner.context);
			String s;
			if (150> i)
				s = "去赚积分";
			else
				s = "继续";
			builder1.setPositiveButton(s, onclicklistener);
			android.content.DialogInterface.OnClickListener onclicklistener1 = 
					new BuyActivateListener(owner,owner.context);
			builder1.setNegativeButton( "支付8元立即激活", onclicklistener1);
			builder1.create().show();
		} else {
			String s1 = (String) message.obj;
			System.out.println("showFailDialog                   ");
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setTitle("提示");
			builder.setMessage((new StringBuilder(String.valueOf(s1))).append(
					"您首次使用語音解鎖功能，如要永久使用该功能需要积分。请检查网络后重试")
					.toString());
			
			builder.setPositiveButton("确定", new DismissListener(owner));
			builder.create().show();
		}
	
	}
}
