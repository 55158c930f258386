/*
 * Shows the help screen without a title bar. Its one button opens a web page through an
 * ACTION_VIEW intent, the ad banner becomes visible only when AdManager.showAd is 1, and analytics
 * tracking is paired with onStart and onStop.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.promo.AdManager;

import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

public class ActivityHelp extends Activity {
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.layout_help);
		
		Button localButton = (Button) findViewById(R.id.page_help_button_facebook);
		localButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramAnonymousView) {
				ActivityHelp.this
						.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.facebook.com/pages/Example-Page/000000000000000?fref=ts")));
			}
		});

		if (AdManager.showAd == 1) {
			AdView adsTop = (AdView) this.findViewById(R.id.adView);
			adsTop.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
