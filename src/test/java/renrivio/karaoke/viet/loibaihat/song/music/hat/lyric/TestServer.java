package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.karaoke.AppConfig;
import app.karaoke.HostParts;
import stubserver.StubServer;
import util.helpers.HostUtils;

/** Starts the stub server and waits for the app's background work. */
public final class TestServer {
	/** Starts the stub server and points the app at it, as Activity_Splash does. */
	public static void start(String userId) {
		StubServer.start();
		AppConfig.serverUrl = HostUtils.getServerUrl(HostParts.hostChars);
		AppConfig.userId = userId;
	}

	/** Holds the app's background tasks, in their order, until the latch is counted down. */
	public static CountDownLatch holdTasks() {
		CountDownLatch busy = new CountDownLatch(1);
		AsyncTask.execute(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		return busy;
	}

	/** Runs the main looper, its clock going on, until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
