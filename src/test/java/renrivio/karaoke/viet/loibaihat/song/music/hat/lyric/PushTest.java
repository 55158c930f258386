/*
 * Feeds intents to GCMIntentService the way the push library delivers them. deliver builds the
 * service, creates it and sends one start command; message wraps a JSON payload in a message
 * intent. One test checks which registration ids reach the server through insertGCM. The other
 * checks the notification built for each message type and the intent it opens.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gcm.GCMBaseIntentService;
import stubserver.StubServer;

/** Push messages and registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static void deliver(Intent intent) {
		// startCommand(0, 1) passes no flags and start id 1; each delivery builds a new service
		// instance.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	private static Intent message(String payload) {
		return new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("payload", payload);
	}

	@Test
	public void longRegistrationIdIsSentToTheServer() {
		TestServer.start("push-user");
		// Counting first lets the test assert exactly one new call, however many earlier tests
		// recorded.
		int sent = StubServer.recorded("insertGCM").size();
		// The long id is 66 characters ("APA91b" plus 60); the short id delivered before it must
		// not be sent, so only the long one is recorded.
		String longId = "APA91b" + "x".repeat(60);
		deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "short-id"));
		deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", longId));
		TestServer.waitFor(() -> StubServer.recorded("insertGCM").size() > sent);
		// The wait stops at the first new record; this exact count then fails if the short id was
		// also sent.
		assertEquals(sent + 1, StubServer.recorded("insertGCM").size());
		assertEquals(longId, StubServer.recorded("insertGCM").get(sent).get("SenderID"));
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), StubServer.recorded("insertGCM").get(sent).get("PackageName"));
	}

	@Test
	public void messagesShowNotificationsByType() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Type 1 with an empty Link must open the splash screen.
		deliver(message("{\"Title\":\"Bài mới\",\"Content\":\"Có 3 bài mới\",\"Link\":\"\",\"Type\":1}"));
		TestServer.waitFor(() -> shadowOf(manager).size() == 1);
		Notification open = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Bài mới", shadowOf(open).getContentTitle().toString());
		assertEquals(Activity_Splash.class.getName(),
				shadowOf(open.contentIntent).getSavedIntent().getComponent().getClassName());

		// Clearing the manager lets the next wait for one notification see only the new one.
		manager.cancelAll();
		// Type 2 carries a store link; with IsShowInstalled 0 and the package not installed, the
		// notification opens an ACTION_VIEW intent on that link.
		deliver(message("{\"Title\":\"Ứng dụng\",\"Content\":\"Thử ngay\",\"Link\":\"market://details?id=com.example.promoted\","
				+ "\"Type\":2,\"Packagename\":\"com.example.promoted\",\"IsShowInstalled\":0}"));
		TestServer.waitFor(() -> shadowOf(manager).size() == 1);
		Intent link = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.example.promoted", link.getDataString());
	}
}
