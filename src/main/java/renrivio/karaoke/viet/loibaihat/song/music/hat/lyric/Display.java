/*
 * Shows the string passed in the intent extra "res" in a single TextView.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Display extends Activity {
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_layout);

		String value = getIntent().getStringExtra("res");

		textView = (TextView) findViewById(R.id.txtView);
		textView.setText(value);
	}
}
