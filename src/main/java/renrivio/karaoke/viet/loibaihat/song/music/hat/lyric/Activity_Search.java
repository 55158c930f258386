/*
 * Shows search results for the query held in the shared AppConfig.searchQuery, inside a one-page
 * ViewPager whose only page is a CategoryListView. The query comes from an ACTION_SEARCH intent,
 * both at creation and in onNewIntent, and the title shows it in quotes. From the title bar the
 * user can open an inline search box. Its keyboard search action, its button and its spinner each
 * trim the typed text and store it in the same shared field. For non-empty text, they turn the
 * spinner position into a mode number and pass it to CategoryListView.switchMode. Before each
 * intent's query loads, the static paging counters on CategoryListView are reset.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.karaoke.AppConfig;
import app.menu.CategoryListView;

import java.util.ArrayList;

public class Activity_Search extends FragmentActivity {


    /**
     * Assigned only in loadQuery, so it stays null until a search intent arrives.
     */
    private ViewPager messagePager;
    private SearchPagerAdapter pagerAdapter;
    private TextView titleText;
    private EditText searchEdit;
    private ImageView searchButton;
    private Spinner searchSpinner;
    private LinearLayout searchBox;
    /**
     * Views that back the pager. The SearchPagerAdapter constructor creates and fills this list,
     * so it holds a page only after an adapter has been built.
     */
    private ArrayList<LinearLayout> pages;

    /**
     * The page count comes from titles, and getIconResId indexes icons without wrapping, so icons
     * must be at least as long as titles.
     */
    private final String[] titles = new String[] { "Mới nhất"};
    private final int[] icons = new int[] { R.drawable.null2};


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_search);

        // These static paging counters belong to CategoryListView and are shared. Resetting them
        // makes the list for this query start at its first page instead of carrying on from an
        // earlier list.
        CategoryListView.pageNumber = 0;
        CategoryListView.totalPages = 0;

        // Get the intent
        Intent intent = getIntent();

        titleText = (TextView) findViewById(R.id.title_text);
        // This runs before loadQuery, so the title first shows whatever query AppConfig already
        // holds. A search intent then replaces it.
        titleText.setText("'"+AppConfig.searchQuery+"'");
        searchBox = (LinearLayout) findViewById(R.id.layout_search_box);
        searchEdit = (EditText) findViewById(R.id.layout_search_edittex);
        searchSpinner=(Spinner) findViewById(R.id.layout_search_spinner1);
        searchButton= (ImageView) findViewById(R.id.layout_search_button);

        ImageView menuButton=(ImageView) findViewById(R.id.title_button_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ImageView searchTbutton=(ImageView) findViewById(R.id.title_button_search);
        searchTbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title's search icon for the inline search box. Nothing here hides the
                // box again.
                searchTbutton.setVisibility(View.INVISIBLE);
                searchBox.setVisibility(View.VISIBLE);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only the keyboard's search action is consumed (returns true). Other actions
                // return false so the editor handles them itself. The trimmed text is stored and
                // shown even when it is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { try { AppConfig.searchQuery = searchEdit.getText().toString().trim();
                titleText.setText("'"+AppConfig.searchQuery+"'");
                // If the text is empty after trimming, no mode switch happens, and the title just
                // shows two quotes.
                if (AppConfig.searchQuery.length() > 0) {
                    int currentView = 0;
                    // Spinner position 0 maps to mode 8, position 1 to mode 10 and position 2 to
                    // mode 9. Any other position leaves the mode at 0. For example, typing "abc"
                    // with position 1 selected calls switchMode(10).
                    switch (searchSpinner.getSelectedItemPosition()) {
                        case 0:
                            currentView = 8;
                            break;

                        case 1:
                            currentView = 10;
                            break;
                        case 2:
                            currentView = 9;

                            break;
                        default:
                            break;
                    }
                    pages.get(0);
                    CategoryListView.switchMode(currentView);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    return true;
                }
                return false;
            }
        });
        // Same steps as the keyboard search action, run on a tap of the search button.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                AppConfig.searchQuery = searchEdit.getText().toString().trim();
                titleText.setText("'"+AppConfig.searchQuery+"'");
                if (AppConfig.searchQuery.length() > 0) {
                    int currentView = 0;
                    switch (searchSpinner.getSelectedItemPosition()) {
                        case 0:
                            currentView = 8;
                            break;

                        case 1:
                            currentView = 10;
                            break;
                        case 2:
                            currentView = 9;

                            break;
                        default:
                            break;
                    }
                    pages.get(0);
                    CategoryListView.switchMode(currentView);

                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Picking a spinner entry reruns the search with the text currently in the box, so a new
        // category takes effect without pressing search.
        searchSpinner.setOnItemSelectedListener(new SearchSpinnerListener());

        loadQuery(intent);
    }

    /**
     * Acts only on ACTION_SEARCH intents, so other intents leave the query and the pager
     * unchanged. String.valueOf turns a missing query extra into the text "null" rather than a
     * null reference.
     */
    private void loadQuery(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = String.valueOf(intent.getStringExtra(SearchManager.QUERY));
            AppConfig.searchQuery = query;

            titleText.setText("'"+AppConfig.searchQuery+"'");

            messagePager = (ViewPager) findViewById(R.id.message_view_pager);
            // Each search intent builds a new adapter, and its constructor replaces pages with a
            // fresh CategoryListView.
            pagerAdapter = new SearchPagerAdapter();
            messagePager.setAdapter(pagerAdapter);


        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new query's list starts from the first page, as in onCreate.
        CategoryListView.pageNumber = 0;
        CategoryListView.totalPages = 0;
        loadQuery(intent);
    }


    /**
     * Handles a spinner selection by running the same steps as the search button, described above.
     */
    public final class SearchSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            try {
            AppConfig.searchQuery = searchEdit.getText().toString().trim();
            titleText.setText("'"+AppConfig.searchQuery+"'");
            if (AppConfig.searchQuery.length() > 0) {
                int currentView = 0;
                switch (searchSpinner.getSelectedItemPosition()) {
                    case 0:
                        currentView = 8;
                        break;

                    case 1:
                        currentView = 10;
                        break;
                    case 2:
                        currentView = 9;

                        break;
                    default:
                        break;
                }
                pages.get(0);
                CategoryListView.switchMode(currentView);

            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }
    }
    /**
     * Serves the fixed pages list. The page count and titles come from titles, and the tab icons
     * come from icons.
     */
    private final class SearchPagerAdapter extends PagerAdapter implements pageindicator.TabIconAdapter {

        public SearchPagerAdapter() {
            // Replaces the activity's pages field instead of keeping a list inside the adapter, so
            // the search handlers reach this adapter's page.
            pages = new ArrayList<LinearLayout>();
            pages.add(new CategoryListView(Activity_Search.this, Activity_Search.this));

        }

        @Override
        public int getItemPosition(final Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // The modulo keeps any position inside titles. For example, with one title, position 3
            // maps to index 0.
            return titles[position % titles.length];
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            // Reuses the view already built for this position rather than inflating a new one. The
            // returned key is the view itself.
            final View v = pages.get(position);
            ((ViewPager) container).addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // An identity test is enough because instantiateItem returns the page view as its key.
            return (view == object);
        }

        /**
         * This older View-based overload removes the view passed in as the key.
         */
        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

        /**
         * Returning null saves no pager state, and restoreState ignores whatever it is given.
         */
        public Parcelable saveState() {
            return null;
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getIconResId(final int position) {
            // No wrapping here, unlike getPageTitle, so position must be a valid index into icons.
            return icons[position];
        }

        /**
         * This ViewGroup overload removes the cached view at position rather than the object
         * passed in.
         */
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView(pages.get(position));
        }
    }

}
