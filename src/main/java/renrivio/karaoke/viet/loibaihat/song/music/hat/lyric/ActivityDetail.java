/*
 * Shows the splash layout while a background task fetches the song as JSON. The result comes back
 * on the UI thread, where it either becomes the extras of a FullscreenDemoActivity intent or, on
 * failure, a toast. Both paths finish this activity.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import app.karaoke.ApiClient;
import app.karaoke.AppConfig;

import org.json.JSONObject;

/**
 * Fetches the song given by the extra ID for this user, opens FullscreenDemoActivity with it and
 * closes. A failed fetch tells the user and closes.
 */
public class ActivityDetail extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// The extra "ID" is passed on as given; a missing extra becomes null and is sent as the
		// text "null".
		new SongTask().execute(getIntent().getStringExtra("ID"));
	}

	private final class SongTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... ids) {
			try {
				// Any failure (no network, an error status or a body that is not a JSON object)
				// ends up in the catch and yields null.
				return new JSONObject(new ApiClient().getKaraoke(AppConfig.userId, ids[0]));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject song) {
			// null is the only failure signal from doInBackground.
			if (song == null) {
				Toast.makeText(getApplicationContext(), "Không tải được bài hát, bạn vui lòng thử lại",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(ActivityDetail.this, FullscreenDemoActivity.class);
				// optString returns "" for a missing key, so an absent field is passed on as empty
				// instead of failing.
				intent.putExtra("LINK", song.optString("Link"));
				intent.putExtra("LINK_KARAOKE", song.optString("LinkKaraoke"));
				intent.putExtra("LIKE", song.optString("Like"));
				intent.putExtra("WILL_VIEW", song.optString("WillView"));
				intent.putExtra("ID", song.optString("ID"));
				intent.putExtra("NAME", song.optString("Name"));
				intent.putExtra("SINGER", song.optString("Singer"));
				// The lyric text is passed under the extra name DES.
				intent.putExtra("DES", song.optString("Lyric"));
				startActivity(intent);
			}
			// Finishing in both branches keeps this screen out of the back stack.
			finish();
		}
	}
}
