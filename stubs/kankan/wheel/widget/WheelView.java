// Stand-in for the kankan wheel widget library, which can't be had here: a picker that shows the current
// item (with its label) between dimmed neighbours and moves by vertical drag or by a tap above/below.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class WheelView extends View {
	private final ArrayList<c> listeners = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private a adapter;
	private int index;
	private String label;
	private int visible = 3;
	private boolean cyclic = true;
	private float downY, lastY;
	private boolean dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(20 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (36 * density);
		// A light face keeps the dark item text readable on the app's dark screens.
		setBackgroundColor(0xFFEEEEEE);
	}

	/** Shows five items. */
	public void a() {
		visible = 5;
		requestLayout();
	}

	/** Turns wrapping past the ends off. */
	public void d() {
		cyclic = false;
	}

	public void a(a adapter) {
		this.adapter = adapter;
		index = Math.max(0, Math.min(index, count() - 1));
		invalidate();
	}

	public void a(String label) {
		this.label = label;
		invalidate();
	}

	public void a(c listener) {
		listeners.add(listener);
	}

	public void a(int newIndex) {
		int n = count();
		if (n == 0)
			return;
		newIndex = cyclic ? Math.floorMod(newIndex, n) : Math.max(0, Math.min(newIndex, n - 1));
		if (newIndex == index)
			return;
		index = newIndex;
		invalidate();
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).a(newIndex);
	}

	public int b() {
		return index;
	}

	public String c() {
		return item(index);
	}

	private int count() {
		return adapter == null ? 0 : adapter.items.length;
	}

	private String item(int i) {
		int n = count();
		if (n == 0 || !cyclic && (i < 0 || i >= n))
			return null;
		return adapter.items[Math.floorMod(i, n)];
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize(itemHeight * 3, widthSpec), resolveSize(itemHeight * visible, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float mid = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
		for (int k = -(visible / 2); k <= visible / 2; k++) {
			String text = item(index + k);
			if (text == null)
				continue;
			if (k == 0 && label != null)
				text += label;
			paint.setColor(k == 0 ? 0xFF000000 : 0x66000000);
			canvas.drawText(text, getWidth() / 2f, mid + k * itemHeight, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float y = e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragged |= Math.abs(y - downY) > itemHeight / 4f;
			int steps = (int) ((y - lastY) / itemHeight);
			if (steps != 0) {
				// Dragging down brings the item above into the middle.
				a(index - steps);
				lastY += steps * itemHeight;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				float fromMid = y - getHeight() / 2f;
				if (Math.abs(fromMid) > itemHeight / 2f)
					a(index + (fromMid < 0 ? -1 : 1));
				performClick();
			}
			break;
		}
		return true;
	}
}
