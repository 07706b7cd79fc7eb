// Stand-in for the iFlytek speech SDK, which can't be had here: speech recognition can't be had, so the
// dialog takes the words typed into a text field; OK hands them on as the recognized text.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
	public final EditText words;
	public final Button ok;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		words = new EditText(context);
		ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(v -> finish());
		layout.addView(words);
		layout.addView(ok);
		setContentView(layout);
	}

	private void finish() {
		// Kept locally: the listener may destroy this dialog from inside onResults.
		RecognizerDialogListener l = listener;
		String text = words.getText().toString().trim();
		if (l != null) {
			if (text.isEmpty()) {
				l.onEnd(new SpeechError("没有听到说话"));
			} else {
				ArrayList<RecognizerResult> results = new ArrayList<>();
				results.add(new RecognizerResult(text));
				l.onResults(results, true);
				l.onEnd(null);
			}
		}
		dismiss();
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/** No error view here: errors go to the listener's onEnd. */
	public void showErrorView(boolean show, boolean retry) {
	}

	/** No engine here: the typed words are the result. */
	public void setEngine(String engine, String params, String grammar) {
	}

	/** No audio here. */
	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void destory() {
		listener = null;
	}
}
