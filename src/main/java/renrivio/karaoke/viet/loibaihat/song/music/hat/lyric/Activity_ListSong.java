/*
 * Shows one list of songs, chosen by the TYPE and ID extras, in a single-page ViewPager, with the
 * NAME extra as its title. onCreate reads the extras first because SongPagerAdapter's constructor
 * builds the page from type and songId. Search intents, both the launching one and later ones
 * delivered to onNewIntent, store the query in AppConfig.searchQuery and show it in the title.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.karaoke.AppConfig;
import app.menu.KaraokeListView;

import java.util.ArrayList;

import pageindicator.TabIconAdapter;

public class Activity_ListSong extends FragmentActivity {

	/**
	 * There is one title, so the pager always reports a single page; tabIcons is indexed the same
	 * way.
	 */
	private final String[] tabTitles = { "Mới nhất"};
	private final int[] tabIcons = { R.drawable.null2};
	
	private ViewPager pager;
	private SongPagerAdapter pagerAdapter;
	private TextView titleView;
	
	private ArrayList<LinearLayout> pages;
	
	private int type;
	private String songId;
	private String songName;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.ac_search);
		
		this.songName = this.getIntent().getStringExtra("NAME");
		this.songId = this.getIntent().getStringExtra("ID");
		// A missing TYPE extra falls back to 6.
		this.type = this.getIntent().getIntExtra("TYPE", 6);
		
		pager = (ViewPager) findViewById(R.id.message_view_pager);
		// The returned context is not used.
		getBaseContext();
		// This must follow the extra reads above, since the adapter's constructor uses type and
		// songId.
		pagerAdapter = new SongPagerAdapter();
		pager.setAdapter(pagerAdapter);
		
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(this.songName);
		
		ImageView menuButton = (ImageView) findViewById(R.id.title_button_menu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramAnonymousView) {
				Activity_ListSong.this.finish();
			}
		});
		
		ImageView searchButton = (ImageView) findViewById(R.id.title_button_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramAnonymousView) {
				Activity_ListSong.this.onSearchRequested();
			}
		});
		
		// Also runs for the launching intent, so a search that starts this activity replaces the
		// NAME title with the query.
		this.handleIntent(this.getIntent());
	}
	
	private final class SongPagerAdapter extends PagerAdapter implements TabIconAdapter {
		
		/**
		 * Only types 5 and 6 add a page, passing the type and songId on to KaraokeListView; any
		 * other type leaves pages empty.
		 */
		public SongPagerAdapter() {
			pages = new ArrayList<LinearLayout>();
			
			switch(type){
			case 5:
				pages.add(new KaraokeListView(Activity_ListSong.this, Activity_ListSong.this, 5, songId));
				break;
			case 6:
				pages.add(new KaraokeListView(Activity_ListSong.this, Activity_ListSong.this, 6, songId));
				break;
			}
			
		}

		public final int getIconResId(int paramInt) {
			return tabIcons[paramInt];
		}

		public final void destroyItem(View paramView, int paramInt,
				Object paramObject) {
			((ViewPager) paramView).removeView((LinearLayout) paramObject);
		}

		/**
		 * Removes the view by position; the View overload above removes the object passed in,
		 * which is the same instance.
		 */
		public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
				Object paramObject) {
			paramViewGroup.removeView(pages.get(paramInt));
		}

		public final void finishUpdate(View paramView) {
		}

		public final int getCount() {
			return tabTitles.length;
		}

		public final int getItemPosition(Object paramObject) {
			return super.getItemPosition(paramObject);
		}

		public final CharSequence getPageTitle(int paramInt) {
			// With one title, every position maps to index 0.
			return tabTitles[(paramInt % tabTitles.length)];
		}

		public final Object instantiateItem(View paramView, int paramInt) {
			View localObject = pages.get(paramInt);
			((ViewPager) paramView).addView(localObject);
			return localObject;
		}

		public final boolean isViewFromObject(View paramView,
				Object paramObject) {
			return paramView == paramObject;
		}

		public final void restoreState(Parcelable paramParcelable,
				ClassLoader paramClassLoader) {
		}

		public final Parcelable saveState() {
			return null;
		}

		public final void startUpdate(View paramView) {
		}

	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
	
	private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        	// String concatenation turns a null query into the text null.
        	AppConfig.searchQuery = query + "";
        	// The title shows the query in single quotes, so abc becomes 'abc'.
        	titleView.setText("'"+AppConfig.searchQuery+"'");
        }
    }
}
