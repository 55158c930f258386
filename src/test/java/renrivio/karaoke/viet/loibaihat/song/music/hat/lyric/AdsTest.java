/*
 * Drives ad behaviour through the test server's app info. fetchAppInfo starts the server, stores
 * its settings as "stub."-prefixed system properties, runs AdManager.fetchAppInfo and waits for
 * the success callback. This fills AdManager's static showAd and showAdPopup flags before any
 * screen is built. The tests then check ad views, the timed popup on the menu screen, and the
 * popup's absence when the promoted app is installed. resetAds clears the properties and flags
 * after every test so that settings do not carry into the next one.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.menu.KaraokeListView;
import app.promo.AdManager;
import app.request.AppInfoCallback;

/** Ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@After
	public void resetAds() {
		System.clearProperty("stub.ShowAd");
		System.clearProperty("stub.ShowAdPopup");
		System.clearProperty("stub.type");
		// The static flags are zeroed as well as the properties, because they hold values fetched
		// during the test.
		AdManager.showAd = 0;
		AdManager.showAdPopup = 0;
	}

	/** Fetches the app info as Activity_Splash does, with the given server settings. */
	private static void fetchAppInfo(String... settings) {
		TestServer.start("ad-user");
		// Settings come as name/value pairs, so the loop steps by two; an odd count reads past the
		// end and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < settings.length; i += 2) {
			System.setProperty("stub." + settings[i], settings[i + 1]);
		}
		// A one-element array lets the anonymous callback set a flag that this method reads, since
		// captured locals must be effectively final.
		boolean[] fetched = new boolean[1];
		new AdManager().fetchAppInfo("renrivio.karaoke.viet.loibaihat.song.music.hat.lyric", new AppInfoCallback() {
			public void onSuccess() {
				fetched[0] = true;
			}

			// onError leaves the flag false, so a failed fetch never satisfies the wait below.
			public void onError() {
			}
		});
		TestServer.waitFor(() -> fetched[0]);
	}

	private static void waitFor(Duration time) {
		// Advances the main looper's clock by the given time and runs every task posted within it,
		// so countdowns fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void adViewsShowInListsAndScreensWhenShowAdIsOne() {
		fetchAppInfo("ShowAd", "1");
		Activity activity = Robolectric.setupActivity(Activity.class);
		// With ShowAd set to 1, the ad view must be visible both in a list view built directly and
		// in the help screen's layout.
		assertEquals(View.VISIBLE, new KaraokeListView(activity, activity, 1).findViewById(R.id.adView).getVisibility());
		assertEquals(View.VISIBLE, Robolectric.setupActivity(ActivityHelp.class).findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void adPopupFollowsTheCountdownWhenThePromotedAppIsMissing() {
		fetchAppInfo("ShowAdPopup", "1", "type", "0");
		Activity_Menu menu = Robolectric.buildActivity(Activity_Menu.class).setup().get();
		// Nothing shows at 19 seconds, but the popup must be up after 2 more (21 in all), so the
		// countdown ends between 19 and 21 seconds.
		waitFor(Duration.ofSeconds(19));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		waitFor(Duration.ofSeconds(2));
		AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sổ tay hát cùng bạn", shadowOf(popup).getTitle().toString());
		// The positive button must start an activity whose data is the store page of the promoted
		// package.
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] next = new Intent[1];
		// The assignment inside the condition keeps the intent found on the polling pass that
		// succeeds.
		TestServer.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
		assertEquals("market://details?id=com.example.promoted", next[0].getDataString());
	}

	@Test
	public void noPopupWhenThePromotedAppIsInstalled() {
		ComponentName promoted = new ComponentName("com.example.promoted", "com.example.promoted.Main");
		Activity activity = Robolectric.setupActivity(Activity.class);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(promoted);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering an activity with a MAIN/LAUNCHER filter for the promoted package makes that
		// package look installed to the package manager.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(promoted, launcher);
		fetchAppInfo("ShowAdPopup", "1", "type", "0");
		// The countdown is started directly on a plain activity here, not through the menu screen.
		new AdManager().startCountdown(activity);
		// Twenty-one seconds is past the point where the other test saw the popup, so its absence
		// shows that the installed check suppressed it.
		waitFor(Duration.ofSeconds(21));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
