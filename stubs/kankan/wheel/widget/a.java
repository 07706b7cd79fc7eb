// Stand-in for the kankan wheel widget library, which can't be had here: the wheel's adapter over a list of texts.
package kankan.wheel.widget;

public class a {
	final String[] items;

	public a(String[] items) {
		this.items = items;
	}
}
