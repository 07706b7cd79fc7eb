// Stand-in for the kankan wheel widget library, which can't be had here: listener told the wheel's new index.
package kankan.wheel.widget;

public interface c {
	void a(int newIndex);
}
