/*
 * Checks the song lists, the song-type and singer lists, and the song lists those rows open,
 * against the stub server. show puts a list view into a bare activity and waits for its first
 * rows. Paging is checked through the stub's recorded request parameters, counted from a baseline.
 * Item clicks are checked by the intent the activity would start, and that intent then builds the
 * next activity.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.karaoke.ApiClient;
import app.menu.ArtistListView;
import app.menu.GenreListView;
import app.menu.KaraokeListView;
import stubserver.StubServer;

/** Song lists, song types, singers, and the songs of a type or singer. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {

	/** Shows the list view in an activity and waits for its rows. */
	private static ListView show(Activity activity, LinearLayout view, int rows) {
		activity.setContentView(view);
		ListView list = (ListView) view.findViewById(R.id.list);
		TestServer.waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void newSongsComeFifteenAPageUntilTheLastPageAndOpenTheirDetail() {
		TestServer.start("list-user");
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The stub keeps every request made in this JVM, so only those recorded after this count
		// belong to this test.
		int requests = StubServer.recorded("getNewKaraoke").size();
		// One page of rows; 15 is also the stub's page size when no PageSize is sent.
		ListView list = show(activity, new KaraokeListView(activity, activity, 0), 15);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Khúc hát đường xa", text(first, R.id.title));
		assertEquals("Ca sỹ: Thảo Nguyên", text(first, R.id.artist));
		assertEquals("Lượt thích: 2 - Lượt xem: 355", text(first, R.id.duration));

		// Selecting the last row of page 1 makes the list ask for page 2, which brings 2 more
		// rows, 17 in all.
		list.setSelection(14);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 17);
		// The end is reached again at row 16. With 17 songs at 15 a page, the stub reports
		// TotalPage (17 - 1 + 15) / 15 = 2, so no third request may follow.
		list.setSelection(16);
		TestServer.waitFor(() -> list.getLastVisiblePosition() == 16);
		assertEquals(requests + 2, StubServer.recorded("getNewKaraoke").size());
		// Index requests + 1 is this test's second request.
		assertEquals("2", StubServer.recorded("getNewKaraoke").get(requests + 1).get("Page"));

		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
		// The first row is the newest song, and its ID goes with the detail intent.
		assertEquals("17", detail.getStringExtra("ID"));
	}

	@Test
	public void scrollsToTheEndWhileThePageWaitsAskForItOnce() {
		TestServer.start("list-user");
		Activity activity = Robolectric.setupActivity(Activity.class);
		int requests = StubServer.recorded("getNewKaraoke").size();
		ListView list = show(activity, new KaraokeListView(activity, activity, 0), 15);
		// With page 1 shown, busy stalls the background queue, so page 2 stays pending while the
		// list is scrolled.
		CountDownLatch busy = TestServer.holdTasks(), done = new CountDownLatch(1);
		try {
			list.setSelection(14);
			TestServer.waitFor(() -> list.getLastVisiblePosition() == 14);
			// A further layout pass at the end of the list gives it another chance to ask for page
			// 2 while that request still waits.
			list.requestLayout();
			TestServer.waitFor(() -> !list.isLayoutRequested());
		} finally {
			// Released in finally, so a timed-out wait does not leave the background queue
			// stalled.
			busy.countDown();
		}
		// done runs after any task queued during the hold, so once it has run and 17 rows show, a
		// second page-2 request would already be recorded.
		AsyncTask.execute(done::countDown);
		TestServer.waitFor(() -> done.getCount() == 0 && list.getAdapter().getCount() == 17);
		assertEquals(requests + 2, StubServer.recorded("getNewKaraoke").size());
	}

	@Test
	public void likedListShowsThisUsersLikes() throws Exception {
		TestServer.start("liking-user");
		new ApiClient().likeKaraoke("liking-user", "8", "1");
		new ApiClient().likeKaraoke("liking-user", "3", "1");
		// Status 0 takes song 3 back out of this user's likes, so only song 8 stays liked.
		new ApiClient().likeKaraoke("liking-user", "3", "0");
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Mode 2 gives the liked list, which shows the one song still liked.
		ListView list = show(activity, new KaraokeListView(activity, activity, 2), 1);
		assertEquals("Ánh đèn sân ga", text(list.getAdapter().getView(0, null, list), R.id.title));
	}

	@Test
	public void songTypeOpensItsListTitledWithTheType() {
		TestServer.start("type-user");
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListView list = show(activity, new ArtistListView(activity, activity), 4);
		assertEquals("Nhạc trữ tình", text(list.getAdapter().getView(1, null, list), R.id.title));
		// Clicking row 1 must start Activity_ListSong with TYPE 5, the type's ID, and its name,
		// which becomes that activity's title.
		list.performItemClick(null, 1, 1);
		Intent songs = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_ListSong.class.getName(), songs.getComponent().getClassName());
		assertEquals(5, songs.getIntExtra("TYPE", 0));
		assertEquals("2", songs.getStringExtra("ID"));
		assertEquals("Nhạc trữ tình", songs.getStringExtra("NAME"));

		Activity_ListSong listSong = Robolectric.buildActivity(Activity_ListSong.class, songs).setup().get();
		assertEquals("Nhạc trữ tình", ((TextView) listSong.findViewById(R.id.title_text)).getText().toString());
		ListView typeSongs = (ListView) listSong.findViewById(R.id.list);
		TestServer.waitFor(() -> typeSongs.getAdapter().getCount() == 4);
		listSong.findViewById(R.id.title_button_menu).performClick();
		assertTrue(listSong.isFinishing());
	}

	@Test
	public void singerOpensTheirSongs() {
		TestServer.start("singer-user");
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListView list = show(activity, new GenreListView(activity, activity), 6);
		assertEquals("Minh Khôi", text(list.getAdapter().getView(1, null, list), R.id.title));
		list.performItemClick(null, 1, 1);
		Intent songs = shadowOf(activity).getNextStartedActivity();
		// A singer row opens the same activity, but with TYPE 6 instead of the type rows' 5.
		assertEquals(6, songs.getIntExtra("TYPE", 0));
		assertEquals("2", songs.getStringExtra("ID"));

		Activity_ListSong listSong = Robolectric.buildActivity(Activity_ListSong.class, songs).setup().get();
		ListView singerSongs = (ListView) listSong.findViewById(R.id.list);
		TestServer.waitFor(() -> singerSongs.getAdapter().getCount() == 3);
		assertEquals("Ca sỹ: Minh Khôi", text(singerSongs.getAdapter().getView(2, null, singerSongs), R.id.artist));
	}
}
