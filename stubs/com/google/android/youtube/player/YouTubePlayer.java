package com.google.android.youtube.player;

/**
 * Stand-in for the video player's interface, which can't be had here; YouTubePlayerView plays it.
 */
public interface YouTubePlayer {
	/** The fullscreen control flag that leaves the fullscreen layout to the app. */
	int FLAG_CUSTOM_LAYOUT = 1;

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, String reason);
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}

	/** Gives the fullscreen control flags. */
	int a();

	/** Sets the fullscreen control flags. */
	void a(int flags);

	/** Enters or leaves fullscreen. */
	void a(boolean fullscreen);

	/** Cues a video by its id. */
	void a(String videoId);

	void a(OnFullscreenListener listener);

	/** Adds FLAG_CUSTOM_LAYOUT to the control flags. */
	void b();
}
