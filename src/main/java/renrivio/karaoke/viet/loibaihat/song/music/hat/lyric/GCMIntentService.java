package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.content.Intent;

import app.promo.AppChecker;
import app.promo.GcmRegistrar;
import app.promo.NotificationHelper;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	public final void a(String regId) {
		String message = "Device registered: regId = " + regId;
		// The value named imei holds the package name.
		String imei = getApplicationContext().getPackageName();
		GcmRegistrar.sendRegistration(new StringBuilder(String.valueOf(regId)).toString(), imei, AppChecker.cachedPackage);
	}

	@Override
	protected final void b(String regId) {
		String message = "Device unregistered: regId = " + regId;
	}

	@Override
	protected final void a(Intent intent) {
		// The payload is passed on as is, even when the extra is absent and it is null.
		String payload = intent.getStringExtra("payload");
		String message = "payload: " + payload;
		
		NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext(), payload);
		notificationHelper.show();
	}
}
