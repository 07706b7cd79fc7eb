// Stand-in for the ad-offers points SDK, which can't be had here: receives the points balance.
package mm.coolsoft.app.voiceunlock;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int totalPoints);

	void getUpdatePointsFailed(String error);
}
