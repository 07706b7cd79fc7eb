// Stand-in for the kankan wheel widget library, which can't be had here: the wheel's adapter over numbers min..max.
package kankan.wheel.widget;

public class b extends a {
	public b(int min, int max, String format) {
		super(texts(min, max, format));
	}

	private static String[] texts(int min, int max, String format) {
		String[] t = new String[Math.max(0, max - min + 1)];
		for (int i = 0; i < t.length; i++)
			t[i] = String.format(format, min + i);
		return t;
	}
}
