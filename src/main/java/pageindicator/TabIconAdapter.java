package pageindicator;

/**
 * A pager adapter whose tabs have icons: TabPageIndicatorView shows getIconResId(position) beside
 * each title.
 */
public interface TabIconAdapter {
    int getIconResId(int position);
}
