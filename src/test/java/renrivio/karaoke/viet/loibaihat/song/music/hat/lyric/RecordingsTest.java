/*
 * Tests LocalFileListView over files in the KaraokeVietFile folder of external storage. write
 * makes a file of a given number of zero bytes. The list must show only non-empty .mp3 files, in
 * reverse of the directory listing, open a row with a view intent, and delete a file only after
 * confirmation. The second test holds background tasks so that a rescan starts while the first
 * scan waits, and checks that each file is still listed once. files and loadingView are static, so
 * every list instance shares them.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.menu.LocalFileListView;

/** The recordings list. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

	/**
	 * Creates or overwrites the file with the given number of zero bytes; a length of 0 leaves it
	 * empty.
	 */
	private static File write(File dir, String name, int length) throws IOException {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[length]);
		}
		return file;
	}

	@Test
	public void listsNonEmptyRecordingsInReverseAndDeletesAfterAsking() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "KaraokeVietFile");
		dir.mkdirs();
		// Two non-empty recordings, one empty .mp3 and a .txt file: only the first two qualify, so
		// the list must reach two rows.
		write(dir, "Bé tập đếm sao_1418800000001.mp3", 10);
		write(dir, "Hẹn em ngày nắng_1418800000002.mp3", 10);
		write(dir, "Đêm trăng_1418800000003.mp3", 0);
		write(dir, "notes.txt", 10);
		// The same filter as the list gives the expected names; the test expects row 0 to be
		// listed[1].
		String[] listed = dir.list((d, name) -> name.endsWith("mp3") && new File(d, name).length() > 0);

		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(new LocalFileListView(activity, activity));
		ListView list = (ListView) activity.findViewById(R.id.list);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		String firstName = listed[1];
		// The title keeps the name up to the underscore, then "0000" and the last digit before the
		// dot; "Hẹn em ngày nắng_1418800000002.mp3" would show as "Hẹn em ngày nắng_00002".
		assertEquals(firstName.substring(0, firstName.indexOf('_') + 1) + "0000" + firstName.charAt(firstName.indexOf('.') - 1),
				((TextView) first.findViewById(R.id.title)).getText().toString());

		// Clicking a row must open its file with ACTION_VIEW and type audio/mp3.
		list.performItemClick(first, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("audio/mp3", open.getType());
		assertEquals(new File(dir, firstName).getPath(), open.getData().getPath());

		first.findViewById(R.id.record_del).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bạn có chắc muốn xóa?", shadowOf(confirm).getMessage().toString());
		// The file must still exist while the confirmation shows; only the positive button deletes
		// it.
		assertTrue(new File(dir, firstName).exists());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> LocalFileListView.files.size() == 1);
		assertFalse(new File(dir, firstName).exists());
		// The remaining entry is the other recording.
		assertEquals(listed[0], LocalFileListView.files.get(0).getFileName());
	}

	@Test
	public void rescanWhileTheFirstScanWaitsListsEachFileOnce() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "KaraokeVietFile");
		dir.mkdirs();
		write(dir, "Mùa thu trên đồi_1418800000004.mp3", 10);
		// The latch from holdTasks is counted down only after refresh, so refresh is called while
		// the first scan is still waiting.
		CountDownLatch busy = TestServer.holdTasks(), done = new CountDownLatch(1);
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(new LocalFileListView(activity, activity));
		LocalFileListView.refresh();
		busy.countDown();
		// A task queued after the scans counts down done, so the wait also covers the scans queued
		// before it.
		AsyncTask.execute(done::countDown);
		TestServer.waitFor(() -> done.getCount() == 0 && LocalFileListView.loadingView.getVisibility() == View.GONE);
		// One file on disk must give one entry even though two scans ran.
		assertEquals(1, LocalFileListView.files.size());
	}
}
