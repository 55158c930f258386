/*
 * setViewPager must run first: it stores the pager, makes this view the pager's only page-change
 * listener and builds one TextView per page in the tabs row. Child index i of tabs is always the
 * tab for page i, which markTab relies on. Page events from the pager mark the matching tab and
 * are then passed on to the listener given to setOnPageChangeListener. A listener set straight on
 * the pager would replace this view.
 */
package pageindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one for each page title of a ViewPager's adapter, with the current one marked. A
 * tap on a tab moves the pager; the pager's page changes are passed on to the listener set here.
 */
public class TabPageIndicatorView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than this view, so the scroll view can scroll
        // across the tabs.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Replaces any listener already set on the pager.
        pager.setOnPageChangeListener(this);
        // Clearing first means a second call rebuilds the row instead of adding to it.
        tabs.removeAllViews();
        // The pager's adapter must be set before this call, because the loop reads its count.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(20, 16, 20, 16);
            if (adapter instanceof TabIconAdapter) {
                // The icon goes on the left of the title; the three zeros mean no top, right or
                // bottom drawable.
                tab.setCompoundDrawablesWithIntrinsicBounds(((TabIconAdapter) adapter).getIconResId(i), 0, 0, 0);
                tab.setCompoundDrawablePadding(8);
            }
            // The anonymous listener needs a final copy of the loop index.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCurrentItem(position);
                }
            });
            tabs.addView(tab);
        }
        // The pager sends no selection event for the page it already shows, so that tab is marked
        // here.
        markTab(pager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * For example, markTab(2) with four tabs shows tab 2 in white on blue and the others in grey
     * with a transparent (0) background, then scrolls so tab 2's left edge is at the view's left.
     * An index with no tab marks none and does not scroll.
     */
    private void markTab(int item) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? 0xffffffff : 0xffaaaaaa);
            tab.setBackgroundColor(i == item ? 0xff00b0ff : 0);
        }
        View tab = tabs.getChildAt(item);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is marked before the outer listener hears of the change.
        markTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
