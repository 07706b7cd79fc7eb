// Stand-in for the ad-offers points SDK, which can't be had here: no offers wall, so no points are
// earned; the balance starts at 0 and only a test's own awardPoints call raises it. Answers come
// later on the main thread, as the real service answers after a network round trip.
package mm.coolsoft.app.voiceunlock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance;
	private final Context app;
	private final Handler answers = new Handler(Looper.getMainLooper());
	private int balance;

	private AppConnect(Context app) {
		this.app = app;
	}

	/** One instance per application (a new application starts again at 0). */
	public static synchronized AppConnect getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app)
			instance = new AppConnect(app);
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		int points = balance;
		answers.post(() -> notifier.getUpdatePoints("积分", points));
	}

	public void spendPoints(int cost, UpdatePointsNotifier notifier) {
		if (cost > balance) {
			answers.post(() -> notifier.getUpdatePointsFailed("积分不足"));
			return;
		}
		balance -= cost;
		getPoints(notifier);
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "积分墙在此为替身，无法打开", Toast.LENGTH_SHORT).show();
	}

	public void showMore(Context context) {
		showOffers(context);
	}

	/** For tests only: nothing in the app earns points. */
	public void awardPoints(int points) {
		balance += points;
	}
}
