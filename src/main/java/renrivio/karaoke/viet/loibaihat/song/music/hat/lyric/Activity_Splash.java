/*
 * Splash screen that fills shared AppConfig values (server URL, API key, user id), then asks
 * AdManager for the app's info. On success it shows an update dialog if AdManager reports one is
 * needed, and otherwise opens Activity_Menu. On error it opens Activity_Menu directly. Right after
 * starting that request, it registers the user id through GcmRegistrar and starts
 * SubscriptionTask. That task fetches logs for the user id in the background and then stores the
 * id under "SUBID". Analytics tracking follows onStart and onStop.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;

import app.karaoke.ApiClient;
import app.karaoke.AppConfig;
import app.karaoke.HostParts;
import app.promo.AdManager;
import app.promo.GcmRegistrar;
import app.request.AppInfoCallback;

import com.google.analytics.tracking.android.EasyTracker;

import util.helpers.DialogHelper;
import util.helpers.HostUtils;
import util.helpers.KeyHelper;

import org.json.JSONObject;

public class Activity_Splash extends Activity {

	// Telephony manager
	private TelephonyManager telephonyManager;
	private ConnectivityManager connectivityManager;
	protected boolean showSplash = true;
	/** Duration of wait **/
	protected int splashDelay = 2000;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		// Set server URL
		AppConfig.serverUrl = HostUtils.getServerUrl(HostParts.hostChars);

		// Get connectivity and telephony managers
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		AppConfig.apiKey = KeyHelper.getApiKey(this);

		System.out.println("---------Key: "+AppConfig.apiKey);



		// Get user id
		AppConfig.userId = DialogHelper
				.getUserId(telephonyManager);

		/**
		 * Fetch the app info, then either prompt for an update or open the menu.
		 */
		new AdManager().fetchAppInfo(getPackageName(),
				new AppInfoCallback() {
					@Override
					public void onSuccess() {
						AdManager ma = new AdManager();
						if (AdManager.needsUpdate(Activity_Splash.this)) {
							// When an update is needed, the splash stays open and the menu is not
							// started.
							ma.showUpdateDialog(Activity_Splash.this);

						} else {
							Intent newIntent = new Intent(
									Activity_Splash.this,
									Activity_Menu.class);
							// Finishing the splash takes it off the back stack, so pressing back
							// in the menu does not return here.
							Activity_Splash.this.finish();
							Activity_Splash.this.startActivity(newIntent);
						}
					}

					@Override
					public void onError() {
						// Failing to fetch the app info does not block startup; the menu opens
						// anyway.
						Intent newIntent = new Intent(
								Activity_Splash.this,
								Activity_Menu.class);
						Activity_Splash.this.finish();
						Activity_Splash.this.startActivity(newIntent);
					}
				});

		// Runs without waiting for the app-info callback, so registration and the background task
		// overlap it.
		GcmRegistrar.register(Activity_Splash.this, AppConfig.userId);

		SubscriptionTask mInstall = new SubscriptionTask();
		mInstall.execute();

	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private final class SubscriptionTask extends AsyncTask<Integer, Integer, Integer> {


        @Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(final Integer... params) {
			return checkSubscription();
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);

			// Save the user id
			DialogHelper.saveString("SUBID", AppConfig.userId,
					Activity_Splash.this);
		}

		/**
		 * Returns 1 only when the logs response parses as a JSON object. Any exception, including
		 * a parse failure, is printed and gives 0.
		 */
		private Integer checkSubscription() {
			try {
				ApiClient resolver = new ApiClient();
				String jsonString = resolver
						.getLogs(AppConfig.userId);
				new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
			return 1;
		}
	}

}
