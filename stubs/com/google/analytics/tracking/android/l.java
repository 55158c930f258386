package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics tracker, which can't be had here: it only remembers which activity
 * was marked as started, and sends nothing.
 */
public final class l {
	private static final l tracker = new l();
	private Activity current;

	/** Gives the tracker. */
	public static l a(Context context) {
		return tracker;
	}

	/** Marks the start of an activity. */
	public void a(Activity activity) {
		current = activity;
	}

	/** Marks the stop of the activity last started. */
	public void a() {
		current = null;
	}
}
