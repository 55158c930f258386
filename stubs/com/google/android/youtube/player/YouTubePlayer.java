package com.google.android.youtube.player;

/**
 * Stand-in for the video player's interface, which can't be had here; YouTubePlayerView plays it.
 */
public interface YouTubePlayer {
	/** Fullscreen control flag: always fullscreen in landscape. */
	int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;
	/** Fullscreen control flag: the app lays itself out in fullscreen. */
	int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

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
	int getFullscreenControlFlags();

	/** Sets the fullscreen control flags. */
	void setFullscreenControlFlags(int flags);

	/** Enters or leaves fullscreen. */
	void setFullscreen(boolean fullscreen);

	/** Cues a video by its id. */
	void cueVideo(String videoId);

	void setOnFullscreenListener(OnFullscreenListener listener);

	/** Adds a flag to the fullscreen control flags. */
	void addFullscreenControlFlag(int flag);
}
