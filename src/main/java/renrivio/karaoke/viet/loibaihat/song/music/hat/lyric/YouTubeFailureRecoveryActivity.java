package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * A player screen that hands its ready player to onPlayerInitialized. When the player fails to
 * start, it tells the user and starts it again.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		onPlayerInitialized(player);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, String reason) {
		Toast.makeText(this, "Không mở được video: " + reason, Toast.LENGTH_LONG).show();
		getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

	public abstract void onPlayerInitialized(YouTubePlayer player);
}
