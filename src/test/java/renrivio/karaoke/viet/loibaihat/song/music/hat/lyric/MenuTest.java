/*
 * Tests Activity_Menu, which has a sliding side menu, a tab strip over a ViewPager, and side-menu
 * rows for a song request, help and about. Before each test, openMenu starts the test server as
 * "menu-user", resets the static AppConfig.selectedMenuItem to 0 and builds a fresh menu.
 * selectRow clicks a side-menu row, passing its position as its id. Rows 2 and 4 are shown to
 * select the pager page with the same number. Row 6 opens the request dialog, row 7 opens help and
 * row 8 opens about.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.karaoke.AppConfig;
import app.menu.LocalFileListView;
import pageindicator.TabPageIndicatorView;
import stubserver.StubServer;

/** The side menu, the tabs, the song request, and the rows that open help and about. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private Activity_Menu menu;
	private ListView menuList;

	@Before
	public void openMenu() {
		TestServer.start("menu-user");
		// selectedMenuItem is static and the quit path changes it, so it is reset before the menu
		// is built; the highlight checks below expect row 0 to be the selected row.
		AppConfig.selectedMenuItem = 0;
		menu = Robolectric.buildActivity(Activity_Menu.class).setup().get();
		menuList = (ListView) menu.findViewById(android.R.id.list);
	}

	private void selectRow(int row) {
		// The clicked view is null, so the menu's handler must work from the position and id
		// alone.
		menuList.performItemClick(null, row, row);
	}

	@Test
	public void sideMenuShowsNineEntriesAndOpensAndCloses() {
		// The side menu has nine rows; rows 6, 7 and 8 are the request, help and about rows used
		// later.
		assertEquals(9, menuList.getAdapter().getCount());
		View selected = menuList.getAdapter().getView(0, null, menuList);
		View other = menuList.getAdapter().getView(1, null, menuList);
		assertEquals("Mới nhất", ((TextView) selected.findViewById(R.id.menu_item_text)).getText().toString());
		// The selected row's text is opaque white (0xffffffff) and any other row's is grey
		// (0xffaaaaaa), which follows from selectedMenuItem being 0.
		assertEquals(0xffffffff, ((TextView) selected.findViewById(R.id.menu_item_text)).getCurrentTextColor());
		assertEquals(0xffaaaaaa, ((TextView) other.findViewById(R.id.menu_item_text)).getCurrentTextColor());
		// getCreatedFromResId checks that the icon was loaded from this drawable resource, not
		// merely that some image is set.
		assertEquals(R.drawable.menu_icon_hot,
				shadowOf(((ImageView) other.findViewById(R.id.menu_item_icon)).getDrawable()).getCreatedFromResId());

		menu.findViewById(R.id.title_button_menu).performClick();
		assertTrue(menu.getSlidingMenu().isMenuShowing());
		// Back closes an open side menu instead of leaving the screen.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.getSlidingMenu().isMenuShowing());
		menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.getSlidingMenu().isMenuShowing());
		// The second menu-key press closes the side menu again, so the back press that follows
		// reaches the quit dialog.
		menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bạn muốn thoát khỏi ứng dụng?", shadowOf(quit).getMessage().toString());
		AppConfig.selectedMenuItem = 3;
		// The negative button of this dialog is the one that quits and finishes the activity.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestServer.waitFor(menu::isFinishing);
		assertEquals(0, AppConfig.selectedMenuItem);
	}

	@Test
	public void menuRowsAndTabsSwitchPagesAndTheRecordsTabRescans() throws IOException {
		// The indicator's first child holds one view per tab, six here, titled in order from
		// Activity_Menu.categoryTitles.
		ViewGroup tabs = (ViewGroup) ((TabPageIndicatorView) menu.findViewById(R.id.message_view_indicator)).getChildAt(0);
		ViewPager pager = (ViewPager) menu.findViewById(R.id.message_view_pager);
		assertEquals(6, tabs.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(Activity_Menu.categoryTitles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		assertTrue(tabs.getChildAt(0).isSelected());

		// The side menu is opened first so the row click can be shown to close it.
		menu.toggle();
		selectRow(2);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(menu.getSlidingMenu().isMenuShowing());

		tabs.getChildAt(5).performClick();
		assertEquals(5, pager.getCurrentItem());

		File dir = new File(Environment.getExternalStorageDirectory(), "KaraokeVietFile");
		// The first scan of the recordings folder must finish empty before a file is written, so
		// the later count of one comes from the rescan triggered by selecting tab 3.
		TestServer.waitFor(() -> LocalFileListView.loadingView.getVisibility() == View.GONE);
		assertTrue(LocalFileListView.files.isEmpty());
		// The name follows the title, underscore, number and .mp3 pattern of recordings; three
		// bytes are enough to make it non-empty.
		try (FileOutputStream out = new FileOutputStream(new File(dir, "Song_1418800000000.mp3"))) {
			out.write(new byte[] { 1, 2, 3 });
		}
		tabs.getChildAt(3).performClick();
		assertEquals(3, pager.getCurrentItem());
		TestServer.waitFor(() -> LocalFileListView.files.size() == 1);
	}

	@Test
	public void recreatedMenuKeepsItsMenuAndTabs() {
		ActivityController<Activity_Menu> controller = Robolectric.buildActivity(Activity_Menu.class).setup();
		// recreate destroys the menu and builds a new instance as a configuration change would;
		// the new instance must still load 15 songs, list nine menu rows and route row 4 to page
		// 4.
		menu = controller.recreate().get();
		ListView songs = (ListView) menu.findViewById(R.id.list);
		TestServer.waitFor(() -> songs.getAdapter().getCount() == 15);
		menuList = (ListView) menu.findViewById(android.R.id.list);
		assertEquals(9, menuList.getAdapter().getCount());
		selectRow(4);
		assertEquals(4, ((ViewPager) menu.findViewById(R.id.message_view_pager)).getCurrentItem());
	}

	@Test
	public void songRequestNeedsTextAndSendsThreeOrMoreCharacters() {
		selectRow(6);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// An empty field sends nothing; only the toast asking for content appears.
		TestServer.waitFor(() -> "Vui lòng nhập nội dung trước khi gửi yêu cầu".equals(ShadowToast.getTextOfLatestToast()));

		// The count is taken before sending so that exactly one new askQuestion call can be
		// asserted, whatever earlier tests recorded.
		int sent = StubServer.recorded("askQuestion").size();
		selectRow(6);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("  ab  ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// This text has spaces at both ends; the recorded Content must be the trimmed text, sent
		// with the user id given to TestServer.start.
		selectRow(6);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(" Mùa thu trên đồi ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> "Yêu cầu đã được gửi tới ban quản trị".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent + 1, StubServer.recorded("askQuestion").size());
		assertEquals("Mùa thu trên đồi", StubServer.recorded("askQuestion").get(sent).get("Content"));
		assertEquals("menu-user", StubServer.recorded("askQuestion").get(sent).get("UserID"));
	}

	@Test
	public void helpAndAboutRowsOpenTheirScreens() {
		// getNextStartedActivity removes the intent it returns, so each call sees only the
		// activity started by the row clicked just before.
		selectRow(7);
		assertEquals(ActivityHelp.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		selectRow(8);
		assertEquals(Activity_About.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
