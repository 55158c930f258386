package pageindicator;

/**
 * The same idea as TabIconAdapter, under the name Activity_Search's pager adapter uses.
 */
public interface PageIconProvider {
    int getPageIconId(int position);
}
