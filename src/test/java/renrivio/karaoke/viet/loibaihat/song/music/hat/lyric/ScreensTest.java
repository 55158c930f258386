package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help and about screens, and the text display. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void helpOpensFacebookAndAboutShowsTheGuide() {
		ActivityHelp help = Robolectric.setupActivity(ActivityHelp.class);
		help.findViewById(R.id.page_help_button_facebook).performClick();
		Intent facebook = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		// Only the host is compared, so the scheme and path may change.
		assertEquals("www.facebook.com", facebook.getData().getHost());

		Activity_About about = Robolectric.setupActivity(Activity_About.class);
		// The expected text is read from resources, so it follows any change to about_text.
		assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.txtView)).getText().toString());
	}

	@Test
	public void displayShowsItsText() {
		Display display = Robolectric.buildActivity(Display.class, new Intent().putExtra("res", "Lời bài hát")).setup().get();
		assertEquals("Lời bài hát", ((TextView) display.findViewById(R.id.txtView)).getText().toString());
	}
}
