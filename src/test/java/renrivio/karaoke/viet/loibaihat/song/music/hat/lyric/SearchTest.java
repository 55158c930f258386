/*
 * Runs the search activity against the stub server. It covers a query passed in the launching
 * intent, reruns from the search box by button, keyboard action or spinner choice, and a new
 * intent that replaces the query. Rows are read by building adapter views, and TestServer.waitFor
 * runs the main looper until the expected rows show.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Builds a fresh row view with nothing to recycle, so the text read is what the adapter holds
	 * at that moment.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Picks a kind once, as a user does: Robolectric's spinner tells its listener twice of one
	 * setSelection, at once and again on layout.
	 */
	private static void pick(Spinner kind, int position) {
		AdapterView.OnItemSelectedListener listener = kind.getOnItemSelectedListener();
		kind.setOnItemSelectedListener(null);
		kind.setSelection(position);
		// While no listener is set, the notification given during layout is dropped; waiting until
		// no layout is requested makes sure that pass is over before the listener comes back.
		TestServer.waitFor(() -> !kind.isLayoutRequested());
		kind.setOnItemSelectedListener(listener);
		// The single notification a user's choice would give, with the position doubling as the
		// id.
		listener.onItemSelected(kind, kind.getSelectedView(), position, position);
	}

	@Test
	public void newSearchWhileTheFirstResultsWaitShowsOnlyItsOwn() throws InterruptedException {
		TestServer.start("search-user");
		// busy stalls the app's background queue, so the search for the intent's query waits
		// behind it.
		CountDownLatch busy = TestServer.holdTasks(), done = new CountDownLatch(1);
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "mua thu");
		Activity_Search search = Robolectric.buildActivity(Activity_Search.class, intent).setup().get();
		// done is queued after that search. Once it has run, the fetch is over, but this thread is
		// blocked in await, so the main thread has not yet handled its result when the second
		// search starts.
		AsyncTask.execute(done::countDown);
		busy.countDown();
		done.await();
		((EditText) search.findViewById(R.id.layout_search_edittex)).setText("đồi");
		search.findViewById(R.id.layout_search_button).performClick();
		ListView list = (ListView) search.findViewById(R.id.list);
		// The count must be the second search's single row, even though the late first answer
		// would bring three.
		TestServer.waitFor(() -> search.findViewById(R.id.layout_load_more_linear).getVisibility() == View.GONE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Mùa thu trên đồi", row(list, 0, R.id.title));
	}

	@Test
	public void queryShowsResultsAndTheSearchBoxRerunsItByKind() {
		TestServer.start("search-user");
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "mua thu");
		Activity_Search search = Robolectric.buildActivity(Activity_Search.class, intent).setup().get();
		ListView list = (ListView) search.findViewById(R.id.list);
		TextView title = (TextView) search.findViewById(R.id.title_text);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("Mùa thu lá bay xa", row(list, 0, R.id.title));

		search.findViewById(R.id.title_button_search).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_box).getVisibility());
		EditText box = (EditText) search.findViewById(R.id.layout_search_edittex);
		Spinner kind = (Spinner) search.findViewById(R.id.layout_search_spinner1);
		assertEquals("Ca sỹ", kind.getAdapter().getItem(1).toString());

		box.setText(" Lan Vy ");
		pick(kind, 1);
		// The previous query also gave three rows, so the last row's artist text is what shows the
		// new answer has landed.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3 && row(list, 2, R.id.artist).equals("Ca sỹ: Lan Vy"));
		assertEquals("'Lan Vy'", title.getText().toString());

		pick(kind, 2);
		// Changing the kind alone reruns the box's current text, and with this kind it finds
		// nothing.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 0);
		box.setText("đèn sân ga");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Ánh đèn sân ga", row(list, 0, R.id.title));

		box.setText("sân ga");
		pick(kind, 0);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1 && row(list, 0, R.id.title).equals("Ánh đèn sân ga"));
		box.setText("đồi");
		search.findViewById(R.id.layout_search_button).performClick();
		// The old and new answers each hold one row, so the title is what tells them apart.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1 && row(list, 0, R.id.title).equals("Mùa thu trên đồi"));

		box.setText("   ");
		search.findViewById(R.id.layout_search_button).performClick();
		// Checked at once, with no looper run: a blank box gives an empty quoted title, and the
		// list still holds the last search's single row.
		assertEquals("''", title.getText().toString());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aNewSearchIntentShowsItsOwnQuery() {
		TestServer.start("search-user");
		ActivityController<Activity_Search> controller = Robolectric.buildActivity(Activity_Search.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "mua thu")).setup();
		TestServer.waitFor(() -> ((ListView) controller.get().findViewById(R.id.list)).getAdapter().getCount() == 3);
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "đồi"));
		// The title is checked straight after newIntent, before waiting for the new rows.
		assertEquals("'đồi'", ((TextView) controller.get().findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Mùa thu trên đồi", row(list, 0, R.id.title));
	}
}
