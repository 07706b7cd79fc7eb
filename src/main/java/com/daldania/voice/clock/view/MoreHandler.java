/*
 * Turns messages from MoreView's points callbacks into alert dialogs. A message whose arg1 is 5
 * carries the point total in what. It builds a two-button dialog whose wording and positive action
 * depend on whether that total reaches 150. Any other message is read as an error string in obj
 * and gets a one-button dialog.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class MoreHandler extends Handler
{
	final MoreView owner;


	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * handler, so dialogs are built on that thread rather than inside the callback.
	 */
	MoreHandler(MoreView moreView)
	{
		super();
		owner = moreView;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		if (message.arg1 == 5)
		{
			int currentpoints = message.what;
			Context context = owner.context;
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
			builder.setTitle("\u63D0\u793A");
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append((new StringBuilder("\u9996\u5148\u5BF9\u5E7F\u544A\u7ED9\u60A8\u5E26\u6765\u7684\u56F0\u6270\u8BF4\u58F0\u62B1\u6B49\u3002\u6C38\u4E45\u5173\u95ED\u8F6F\u4EF6\u4E2D\u6240\u6709\u5E7F\u544A\uFF0C\u8BA9\u672C\u8F6F\u4EF6\u7EAF\u7EFF\u8272\uFF0C\u7ED9\u4F60\u6700\u597D\u7684\u4F7F\u7528\u4F53\u9A8C\u9700\u8981: ")).append(150).append(" \u79EF\u5206\u3002").toString());
			stringbuilder.append((new StringBuilder("\u5F53\u524D\u60A8\u6709: ")).append(currentpoints).append(" \u79EF\u5206\u3002").toString());
			String s;
			// 150 must match requiredPoints in PointsDialogListener. With 120 points, this branch
			// picks the shortfall text, and the listener then opens offers instead of spending.
			if (150 > currentpoints)
				s = "\u79EF\u5206\u4F59\u989D\u4E0D\u8DB3.\u6545\u65E0\u6CD5\u5B8C\u6210\u5173\u95ED\u5E7F\u544A\u7684\u529F\u80FD\uFF0C\u8BF7\u8D5A\u53D6\u79EF\u5206\u540E\u518D\u8BD5";
			else
				s = "\u70B9\u51FB\u7EE7\u7EED\u5C06\u6263\u53D6 150 \u79EF\u5206\u3002\u662F\u5426\u7EE7\u7EED\uFF1F";
			stringbuilder.append(s);
			builder.setMessage(stringbuilder.toString());
			String s1;
			if (150 > currentpoints)
				s1 = "\u53BB\u8D5A\u79EF\u5206";
			else
				s1 = "\u7EE7\u7EED";
			builder.setPositiveButton(s1, new PointsDialogListener(owner, currentpoints, context));
			builder.setNegativeButton("\u53D6\u6D88", new CancelDialogListener(owner));
			builder.create().show();
		} else
		{
			// The cast assumes obj is a String, which is what getUpdatePointsFailed sends.
			String s2 = (String)message.obj;
			android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(owner.context);
			builder1.setTitle("\u63D0\u793A");
			StringBuilder stringbuilder1 = new StringBuilder();
			stringbuilder1.append(s2);
			stringbuilder1.append("\u6C38\u4E45\u5173\u95ED\u901A\u77E5\u680F\u5E7F\u544A\u9700\u8981\u79EF\u5206\u3002\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5");
			builder1.setMessage(stringbuilder1.toString());
			builder1.setPositiveButton("\u786E\u5B9A", new ConfirmDialogListener(owner));
			builder1.create().show();
		}
	}
}
