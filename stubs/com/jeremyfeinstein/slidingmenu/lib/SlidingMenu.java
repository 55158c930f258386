package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small replacement for the sliding menu library, which can't be had here: the content fills the
 * view, and the menu (the behind view) is shown over its side or hidden.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private final FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View content) {
		addView(content, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		this.menu = menu;
		menu.setVisibility(View.GONE);
		addView(menu, menuParams);
	}

	/** Sets the side the menu shows on, LEFT or RIGHT. */
	public void setMode(int mode) {
		menuParams.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		requestLayout();
	}

	/** Lets the menu take three quarters of the screen's width. */
	public void setMenuWidthToScreen() {
		menuParams.width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		requestLayout();
	}

	/** Shows the content, closing the menu. */
	public void showContent() {
		menu.setVisibility(View.GONE);
	}

	/** Opens the menu, or closes it when it shows. */
	public void toggle() {
		menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	/** Whether the menu shows. */
	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}
}
