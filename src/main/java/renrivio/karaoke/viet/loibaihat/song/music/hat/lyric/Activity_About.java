/*
 * Shows a text view filled with the about_text string resource.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows the app's guide text.
 */
public class Activity_About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.display_layout);
		((TextView) findViewById(R.id.txtView)).setText(R.string.about_text);
	}
}
