package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for the push service's registrar, which can't be had here. There is no push service on
 * this device, so registering does nothing and no registration id is ever given.
 */
public final class GCMRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String... senderIds) {
	}
}
