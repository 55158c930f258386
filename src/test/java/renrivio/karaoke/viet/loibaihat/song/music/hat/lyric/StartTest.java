/*
 * Runs the app from its manifest launcher through Activity_Splash to the next screen, against the
 * stub server. It covers the normal start into Activity_Menu, starts whose app-info fetch fails or
 * gets code 0, and a forced update. Stub settings come from stub.* system properties set in a test
 * and cleared after each one.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.karaoke.AppConfig;
import app.promo.AdManager;
import pageindicator.TabPageIndicatorView;
import stubserver.StubServer;

/**
 * Start, and the forced update. The first test is also the README's start run: it
 * prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void resetServerSettings() {
		// The stub reads these properties on each app-info answer, and they last for the whole
		// JVM, so a leftover value would change later tests.
		System.clearProperty("stub.IsUpdate");
		System.clearProperty("stub.VersionUpdate");
		System.clearProperty("stub.code");
		// AdManager.latestVersion is static, so it is put back to 0 for the next test.
		AdManager.latestVersion = 0;
	}

	/** Starts the launcher activity of the manifest and gives the activity it opens next. */
	private static Intent launch(Activity_Splash[] splash) {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(Activity_Splash.class.getName(), launcher.getComponent().getClassName());
		splash[0] = Robolectric.buildActivity(Activity_Splash.class, launcher).setup().get();
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it gives, so the first one seen is kept in
		// next. If a dialog ends the wait instead, next[0] stays null.
		TestServer.waitFor(() -> (next[0] = shadowOf(splash[0]).getNextStartedActivity()) != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		return next[0];
	}

	@Test
	public void launcherOpensTheMenuWithItsListsFilled() {
		TestServer.start(null);
		Activity_Splash[] splash = new Activity_Splash[1];
		Intent next = launch(splash);
		assertEquals(Activity_Menu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash[0].isFinishing());
		// The start counts as done once the stub has a getLogs request and the splash has stored
		// the current user id under SUBID.
		TestServer.waitFor(() -> !StubServer.recorded("getLogs").isEmpty() && AppConfig.userId.equals(
				splash[0].getSharedPreferences(splash[0].getPackageName(), 0).getString("SUBID", null)));

		Activity_Menu menu = Robolectric.buildActivity(Activity_Menu.class, next).setup().get();
		ListView menuList = (ListView) menu.findViewById(android.R.id.list);
		ViewGroup tabs = (ViewGroup) ((TabPageIndicatorView) menu.findViewById(R.id.message_view_indicator)).getChildAt(0);
		ListView songs = (ListView) menu.findViewById(R.id.list);
		TestServer.waitFor(() -> songs.getAdapter().getCount() == 15);
		assertEquals(9, menuList.getAdapter().getCount());
		assertEquals(6, tabs.getChildCount());

		// This printout is the start run's output; the assertions above fix the counts it prints.
		System.out.println("Menu:");
		for (int i = 0; i < menuList.getAdapter().getCount(); i++) {
			View row = menuList.getAdapter().getView(i, null, menuList);
			System.out.println("  " + ((TextView) row.findViewById(R.id.menu_item_text)).getText());
		}
		System.out.println("Tab '" + ((TextView) tabs.getChildAt(0)).getText() + "':");
		for (int i = 0; i < songs.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) songs.getAdapter().getView(i, null, songs);
			System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.artist)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.duration)).getText());
		}
	}

	@Test
	public void failedFetchStillOpensTheMenu() {
		TestServer.start(null);
		String proxyPort = System.getProperty("https.proxyPort");
		// https requests reach the stub through its tunnel at https.proxyPort; port 1 sends them
		// elsewhere, so the fetch fails.
		System.setProperty("https.proxyPort", "1");
		try {
			assertEquals(Activity_Menu.class.getName(), launch(new Activity_Splash[1]).getComponent().getClassName());
		} finally {
			// Restored in finally, so the second launch and later tests reach the tunnel again.
			System.setProperty("https.proxyPort", proxyPort);
		}
		// The stub now answers with request code 0, and the menu must still open.
		System.setProperty("stub.code", "0");
		assertEquals(Activity_Menu.class.getName(), launch(new Activity_Splash[1]).getComponent().getClassName());
	}

	@Test
	public void newerVersionOnlyOffersTheUpdate() {
		TestServer.start(null);
		System.setProperty("stub.IsUpdate", "1");
		System.setProperty("stub.VersionUpdate", "2");
		Activity_Splash[] splash = new Activity_Splash[1];
		// A dialog, not an activity, ends the wait, so no intent comes back.
		assertNull(launch(splash));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The user can neither cancel the dialog nor refuse the update, since the negative button
		// is not shown.
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] next = new Intent[1];
		TestServer.waitFor(() -> (next[0] = shadowOf(splash[0]).getNextStartedActivity()) != null);
		Intent update = next[0];
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals(AdManager.linkUpdate, update.getDataString());
		assertTrue(AdManager.linkUpdate.startsWith("market://"));
		assertTrue(splash[0].isFinishing());
	}
}
