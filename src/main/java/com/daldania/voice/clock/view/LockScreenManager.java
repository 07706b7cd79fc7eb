package com.daldania.voice.clock.view;

import android.content.Context;

/**
 * The lock screen window. One instance at a time is kept in {@link LockScreenView#manager}; after
 * an unlock the next start makes a new one, so it reads the settings afresh.
 */
public final class LockScreenManager extends SlideLockView {
	// Set while the voice screen is in front and the window has stepped aside for it.
	private boolean steppedAside;

	private LockScreenManager(Context context) {
		initWindow(context);
	}

	public static LockScreenManager getInstance(Context context) {
		if (manager == null) {
			manager = new LockScreenManager(context.getApplicationContext());
		}
		return manager;
	}

	/** Shows the lock window when it is not showing; true when this call put it up. */
	public boolean start() {
		if (unlocked) {
			manager = null;
			return getInstance(context).start();
		} else if (!windowAdded) {
			toggleWindow();
			return true;
		}
		return false;
	}

	/** Takes the window away for good and stops the clock, shimmer and battery updates. */
	public void unlockScreen() {
		unlocked = true;
		steppedAside = false;
		super.stopShakeDetection();
		removeWindow();
		stopAnimations();
	}

	/** Every unlock decision of the lock screen ends here, so each one takes the window away. */
	@Override
	protected void stopShakeDetection() {
		unlockScreen();
	}

	/** The window steps aside while the voice screen is in front. */
	public void acquireLock() {
		if (removeWindow()) {
			slider.stop();
			steppedAside = true;
		}
	}

	// Takes the window away when it is showing; true when it was.
	private boolean removeWindow() {
		if (!windowAdded) {
			return false;
		}
		windowManager.removeView(rootView);
		windowAdded = false;
		return true;
	}

	/** Brings back the window that stepped aside for the voice screen. */
	public void releaseLock() {
		if (steppedAside) {
			steppedAside = false;
			toggleWindow();
		}
	}

	/** Voice was given up: the lock screen turns to number-password entry. */
	public void clearLock() {
		setupSecretInput();
	}
}
