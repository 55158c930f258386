/*
 * Tests the path from ActivityDetail to FullscreenDemoActivity. openSong starts the detail screen
 * with a song ID, waits for the intent it starts, checks that the detail screen finished, then
 * builds the player from that intent and waits until it shows a video. The tests cover the like
 * and will-view toggles, warnings, a failed fetch, switching between karaoke and plain video,
 * layout changes, and recordings saved to external storage behind a WAV header.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.karaoke.ApiClient;
import com.google.android.youtube.player.YouTubePlayerView;
import stubserver.StubServer;

/** Song detail, the player and recording. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Each openSong call replaces this with the newest player's controller, so a test can later
	 * drive that player through the rest of its lifecycle.
	 */
	private static ActivityController<FullscreenDemoActivity> controller;

	/** Opens the song through ActivityDetail, as a list does, and gives the player screen it opens. */
	private static FullscreenDemoActivity openSong(String id) {
		ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("ID", id)).setup().get();
		Intent[] next = new Intent[1];
		// The detail screen fetches the song before it starts the player, so its started
		// activities are polled, and the assignment keeps the intent that was found.
		TestServer.waitFor(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
		assertTrue(detail.isFinishing());
		FullscreenDemoActivity player = (controller = Robolectric.buildActivity(FullscreenDemoActivity.class, next[0]).setup()).get();
		// The player view is read as a TextView here and cast to YouTubePlayerView later;
		// non-empty text means a video has been set.
		TestServer.waitFor(() -> ((TextView) player.findViewById(R.id.player)).length() > 0);
		return player;
	}

	private static String text(FullscreenDemoActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void songOpensInThePlayerAndSendsLikeWillViewAndWarning() throws Exception {
		TestServer.start("player-user");
		FullscreenDemoActivity player = openSong("2");
		// The text is a play sign followed by the video id of song 2.
		assertEquals("\u25b6 aH9yFLhajac", text(player, R.id.player));
		// The description begins with title and artist, then the lyrics heading and the lyrics.
		assertTrue(text(player, R.id.ac_detail_description).startsWith("Mùa thu lá bay xa - Minh Khôi\nLời bài hát:\nMùa thu về"));

		assertEquals("Thích", text(player, R.id.ac_detail_but_like));
		player.findViewById(R.id.ac_detail_but_like).performClick();
		// Each label flips only after the server answers, hence the polling waits.
		TestServer.waitFor(() -> text(player, R.id.ac_detail_but_like).equals("Không thích"));
		assertEquals("Sẽ xem", text(player, R.id.ac_detail_but_will));
		player.findViewById(R.id.ac_detail_but_will).performClick();
		TestServer.waitFor(() -> text(player, R.id.ac_detail_but_will).equals("Không xem"));
		// Reading song 2 again for the same user shows that both flags were stored on the server;
		// reopening it shows the liked label restored.
		String song = new ApiClient().getKaraoke("player-user", "2");
		assertTrue(song, song.contains("\"Like\":\"1\"") && song.contains("\"WillView\":\"1\""));
		assertEquals("Không thích", text(openSong("2"), R.id.ac_detail_but_like));

		// The count before sending lets the test assert exactly one new warnKaraoke call.
		int warnings = StubServer.recorded("warnKaraoke").size();
		// " sai " is sent first and must not be recorded; the longer comment must be. The dialog
		// closes in both cases.
		for (String comment : new String[] { " sai ", "Lời bài hát bị sai" }) {
			player.findViewById(R.id.ac_detail_but_warn).performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			View view = shadowOf(dialog).getView();
			((EditText) view.findViewById(R.id.warning_editext_comment)).setText(comment);
			view.findViewById(R.id.warning_button_send).performClick();
			assertFalse(dialog.isShowing());
		}
		TestServer.waitFor(() -> "Cảnh báo đã được gửi tới ban quản trị".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(warnings + 1, StubServer.recorded("warnKaraoke").size());
		assertEquals("Lời bài hát bị sai", StubServer.recorded("warnKaraoke").get(warnings).get("Content"));
	}

	@Test
	public void failedFetchTellsTheUserAndCloses() {
		TestServer.start("player-user");
		// With ID 999 the fetch is expected to fail: the detail screen shows the could-not-load
		// toast, finishes, and starts no activity.
		ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("ID", "999")).setup().get();
		TestServer.waitFor(detail::isFinishing);
		assertEquals("Không tải được bài hát, bạn vui lòng thử lại", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void switchingToPlainVideoReopensThePlayerOrSaysOffline() {
		TestServer.start("switch-user");
		FullscreenDemoActivity karaoke = openSong("8");
		// In karaoke mode the karaoke button is hidden.
		assertEquals(View.GONE, karaoke.findViewById(R.id.ac_detail_but_kara).getVisibility());
		// The view button switches to plain video by starting a new player with IS_KARAOKE false
		// and finishing this one.
		karaoke.findViewById(R.id.ac_detail_but_view).performClick();
		Intent plain = shadowOf(karaoke).getNextStartedActivity();
		assertFalse(plain.getBooleanExtra("IS_KARAOKE", true));
		assertTrue(karaoke.isFinishing());
		FullscreenDemoActivity player = Robolectric.buildActivity(FullscreenDemoActivity.class, plain).setup().get();
		// The plain player is expected to show the part of LINK between the first "v=" and any
		// later one.
		TestServer.waitFor(() -> text(player, R.id.player).equals("\u25b6 " + plain.getStringExtra("LINK").split("v=")[1]));
		// The view and record buttons are hidden in plain mode.
		assertEquals(View.GONE, player.findViewById(R.id.ac_detail_but_view).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.ac_detail_but_record_start).getVisibility());

		// A null active network makes the player report no connection, so the karaoke button shows
		// a dialog instead of starting an activity.
		shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		player.findViewById(R.id.ac_detail_but_kara).performClick();
		assertEquals("Không có kết nối mạng,bạn vui lòng kiểm tra lại",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(player).getNextStartedActivity());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's negative button closes the player.
		TestServer.waitFor(player::isFinishing);
	}

	@Test
	public void fullscreenAndLandscapeChangeTheLayout() {
		TestServer.start("layout-user");
		FullscreenDemoActivity player = openSong("1");
		// Going fullscreen hides the other views; onClick with a null view must restore them, so
		// the handler cannot rely on which view was clicked.
		View others = player.findViewById(R.id.other_views);
		((YouTubePlayerView) player.findViewById(R.id.player)).setFullscreen(true);
		assertEquals(View.GONE, others.getVisibility());
		player.onClick(null);
		assertEquals(View.VISIBLE, others.getVisibility());

		// setQualifiers changes the configuration that resources report; onConfigurationChanged is
		// called by hand with it, and the layout must turn horizontal and hide the header buttons.
		RuntimeEnvironment.setQualifiers("+land");
		player.onConfigurationChanged(player.getResources().getConfiguration());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, player.getResources().getConfiguration().orientation);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) player.findViewById(R.id.layout)).getOrientation());
		assertEquals(View.GONE, player.findViewById(R.id.ac_view_header_button_linearlayout).getVisibility());
	}

	@Test
	public void recordingIsSavedBehindAWavHeaderWhenLeaving() throws Exception {
		TestServer.start("record-user");
		FullscreenDemoActivity player = openSong("5");
		Button start = (Button) player.findViewById(R.id.ac_detail_but_record_start);
		assertEquals(View.VISIBLE, start.getVisibility());
		// Robolectric's minimum buffer size is not a whole number of frames, as a device's is.
		player.bufferSize -= player.bufferSize % 4;
		start.performClick();
		assertEquals(View.VISIBLE, player.findViewById(R.id.ac_detail_but_record_stop).getVisibility());
		assertEquals("Bắt đầu ghi âm", ShadowToast.getTextOfLatestToast());
		File temp = new File(Environment.getExternalStorageDirectory(), "KaraokeVietFile/record_temp.mp3");
		// Recorded audio goes first to record_temp.mp3; a non-empty file shows audio was captured
		// before leaving.
		TestServer.waitFor(() -> temp.length() > 0);

		// Leaving while recording must stop, save and toast; the saved file is named after song
		// 5's title followed by an underscore.
		player.onBackPressed();
		assertTrue(player.isFinishing());
		assertEquals("Đã lưu ghi âm", ShadowToast.getTextOfLatestToast());
		File[] saved = temp.getParentFile().listFiles((dir, name) -> name.startsWith("Bé tập đếm sao_") && name.endsWith(".mp3"));
		assertEquals(1, saved.length);
		byte[] wav = Files.readAllBytes(saved[0].toPath());
		// The header is 44 bytes: "RIFF" at 0, "WAVEfmt " at 8, "data" at 36, and the data length
		// at 40, which must equal the bytes after the header.
		assertTrue(wav.length > 44);
		assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
		assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
		assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
		// Each byte is masked with 0xff before shifting so negative bytes do not sign-extend into
		// higher bits; bytes 0x10, 0x27, 0, 0 give 0x2710 = 10000.
		int dataSize = (wav[40] & 0xff) | (wav[41] & 0xff) << 8 | (wav[42] & 0xff) << 16 | (wav[43] & 0xff) << 24;
		assertEquals(wav.length - 44, dataSize);
	}

	@Test
	public void switchingModeWhileRecordingSavesTheRecording() {
		TestServer.start("record-user");
		FullscreenDemoActivity player = openSong("5");
		player.bufferSize -= player.bufferSize % 4;
		player.findViewById(R.id.ac_detail_but_record_start).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "KaraokeVietFile");
		TestServer.waitFor(() -> new File(dir, "record_temp.mp3").length() > 0);
		// Switching mode while recording finishes the player; the toast and the saved file are
		// checked only after pause, stop and destroy have run.
		player.findViewById(R.id.ac_detail_but_view).performClick();
		assertTrue(player.isFinishing());
		controller.pause().stop().destroy();
		assertEquals("Đã lưu ghi âm", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dir.list((d, name) -> name.startsWith("Bé tập đếm sao_")).length);
	}
}
