package app.karaoke;

import app.adapters.MenuListAdapter;

import pageindicator.TabPageIndicatorView;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.Activity_Menu;

/**
 * The state that the screens share: the side menu's selection and adapter, the tab indicator, the
 * search query, and this user's id, the server address and the API key set at start.
 */
public final class AppConfig {
    public static int selectedMenuItem;
    public static MenuListAdapter menuAdapter;
    public static TabPageIndicatorView tabIndicator;
    public static final String[] tabTitles = Activity_Menu.categoryTitles;
    public static String searchQuery = "";
    public static String userId;
    public static String serverUrl;
    public static String apiKey;
}
