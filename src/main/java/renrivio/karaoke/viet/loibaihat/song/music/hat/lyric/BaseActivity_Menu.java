/*
 * Base activity for sliding-menu screens that removes the title bar. On destroy it dismisses its
 * progress dialog if one exists, printing and ignoring any error.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity_Menu extends SlidingFragmentActivity {

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
