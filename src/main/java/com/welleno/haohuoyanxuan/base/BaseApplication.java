package com.welleno.haohuoyanxuan.base;

import android.support.multidex.MultiDexApplication;

/**
 * Custom {@link android.app.Application} holding the singleton instance and
 * the current {@link BaseActivity}.
 */
public class BaseApplication extends MultiDexApplication {

	/**
	 * Singleton instance.
	 */
	private static BaseApplication instance;

	/**
	 * Network availability flag.
	 */
	private boolean networkAvailable;

	/**{@inheritDoc}*/
	@Override public void onCreate() {
		// instance is assigned only here, so getInstance() throws until the system has created
		// this application.
		super.onCreate();

		// Cache this application instance for quick retrieval.
		instance = this;
	}

	/** Called when disconnected from network and pass it to active activity,
	 * so it can be notified.
	 */
	public void onDisconnect() {
		// The flag is cleared first; with no current activity only the flag changes and the signal
		// goes nowhere.
		networkAvailable = false;
		// If it has a current activity, pass the disconnection signal to it.
		if (currentActivity != null)
			currentActivity.onDisconnect();
	}

	/**
	 * Getter for singleton instance.
	 * @return {@link BaseApplication} singleton instance.
	 */
	public static BaseApplication getInstance() {
		//Make sure instance has been instantiated and throw a RuntimeException
		//if not.
		if (instance == null)
			throw new RuntimeException("BaseApplication cannot registered!");

		return instance;
	}

	/** The current foreground activity. */
	private BaseActivity currentActivity;

	/**
	 * Getter for current activity.
	 * @return The current activity.
	 */
	public BaseActivity getCurrentActivity() {
		// Null until an activity is set, and again after null is passed to the setter.
		return currentActivity;
	}

	/**
	 * Setter for current foreground activity.
	 * @param currentActivity Activity to set as current.
	 */
	public void setCurrentActivity(BaseActivity currentActivity) {
		this.currentActivity = currentActivity;
	}
}
