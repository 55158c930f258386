/*
 * Receives Google Cloud Messaging callbacks: a new registration id is forwarded to GcmRegistrar
 * along with the app's package name and AppChecker.cachedPackage, and each incoming message's
 * "payload" extra is turned into a notification and shown.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.content.Context;
import android.content.Intent;

import app.promo.AppChecker;
import app.promo.GcmRegistrar;
import app.promo.NotificationHelper;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	public final void onRegistered(Context context, String regId) {
		String message = "Device registered: regId = " + regId;
		String packageName = getApplicationContext().getPackageName();
		// String.valueOf turns a null regId into the text "null" rather than passing null.
		GcmRegistrar.sendRegistration(String.valueOf(regId), packageName, AppChecker.cachedPackage);
	}

	@Override
	protected final void onUnregistered(Context context, String regId) {
		String message = "Device unregistered: regId = " + regId;
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		String payload = intent.getStringExtra("payload");
		String message = "payload: " + payload;
		
		NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext(), payload);
		notificationHelper.show();
	}
}
