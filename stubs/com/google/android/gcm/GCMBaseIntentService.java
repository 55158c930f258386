package com.google.android.gcm;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for the push service's base intent service, which can't be had here. It hands a
 * registration intent to a(String), an unregistration to b(String) and a message to a(Intent).
 */
public abstract class GCMBaseIntentService extends IntentService {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	/** A registration id was given. */
	public abstract void a(String registrationId);

	/** The device was unregistered. */
	protected abstract void b(String registrationId);

	/** A message came in. */
	protected abstract void a(Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			a(intent);
		} else if (ACTION_REGISTRATION.equals(intent.getAction())) {
			if (intent.getStringExtra("unregistered") != null) {
				b(intent.getStringExtra("unregistered"));
			} else if (intent.getStringExtra("registration_id") != null) {
				a(intent.getStringExtra("registration_id"));
			}
		}
	}
}
