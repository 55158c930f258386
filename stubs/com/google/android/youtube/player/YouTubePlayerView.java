/*
 * Unlike the library's view, which plays video, this text view only shows the cued video's id as
 * text, and fullscreen changes only flip a field and tell the listener.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the video player view, which can't be had here. It is its own provider and player:
 * it shows the id of the cued video instead of playing it, and reports fullscreen changes.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {
	private int flags;
	private boolean fullscreen;
	private OnFullscreenListener fullscreenListener;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinHeight((int) (200 * getResources().getDisplayMetrics().density));
		setBackgroundColor(0xff000000);
		setTextColor(0xffffffff);
		setGravity(android.view.Gravity.CENTER);
	}

	@Override
	public void initialize(String developerKey, final OnInitializedListener listener) {
		final boolean ok = developerKey != null && developerKey.length() > 0;
		post(new Runnable() {
			public void run() {
				if (ok) {
					listener.onInitializationSuccess(YouTubePlayerView.this, YouTubePlayerView.this, false);
				} else {
					listener.onInitializationFailure(YouTubePlayerView.this, "No developer key");
				}
			}
		});
	}

	@Override
	public int getFullscreenControlFlags() {
		return flags;
	}

	@Override
	public void setFullscreenControlFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public void setFullscreen(boolean fullscreen) {
		if (this.fullscreen != fullscreen) {
			this.fullscreen = fullscreen;
			if (fullscreenListener != null) {
				fullscreenListener.onFullscreen(fullscreen);
			}
		}
	}

	@Override
	public void cueVideo(String videoId) {
		setText("\u25b6 " + videoId);
	}

	@Override
	public void setOnFullscreenListener(OnFullscreenListener listener) {
		fullscreenListener = listener;
	}

	@Override
	public void addFullscreenControlFlag(int flag) {
		flags |= flag;
	}
}
