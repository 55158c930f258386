package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics tracker, which can't be had here: it only remembers which activity
 * was marked as started, and sends nothing.
 */
public final class EasyTracker {
	private static final EasyTracker tracker = new EasyTracker();
	private Activity current;

	public static EasyTracker getInstance(Context context) {
		return tracker;
	}

	public void activityStart(Activity activity) {
		current = activity;
	}

	public void activityStop(Activity activity) {
		current = null;
	}
}
