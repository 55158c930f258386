/*
 * Builds the main tabbed screen: it inflates a layout holding a ViewPager and a
 * TabPageIndicatorView, fills the pager through the inner TabPagerAdapter, and wires the two title
 * buttons to the hosting BaseActivity_Menu. The adapter creates all six page views once, in its
 * constructor, and keeps them in pageViews, so the pager only attaches and detaches those same
 * instances. The indicator is published in the static AppConfig.tabIndicator, which
 * Activity_Menu.selectMenuItem uses to switch tabs. onCreateView also reads AppConfig.menuAdapter,
 * so MenuListFragment must have created it before this view is built.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.karaoke.AppConfig;
import app.menu.ArtistListView;
import app.menu.GenreListView;
import app.menu.KaraokeListView;
import app.menu.LocalFileListView;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.BaseActivity_Menu;
import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import java.util.ArrayList;

import pageindicator.TabIconAdapter;
import pageindicator.TabPageIndicatorView;

@SuppressLint("ValidFragment")
public final class ContentPagerFragment extends Fragment {

	public ContentPagerFragment() {
	}

	/**
	 * onCreateView hands menuActivity to every page and both title buttons. It takes it from the
	 * attached activity, so a fragment that the system re-creates through the empty constructor
	 * has it too.
	 */
	public ContentPagerFragment(BaseActivity_Menu menuActivity) {
		this.menuActivity = menuActivity;
	}

	public BaseActivity_Menu menuActivity;
	/**
	 * Filled by TabPagerAdapter's constructor, so building a new adapter replaces the whole list
	 * and every page view in it.
	 */
	private ArrayList<LinearLayout> pageViews;
	/**
	 * Eight entries, all the same drawable; getIconResId indexes it by page position.
	 */
	private final int[] pageIcons = { R.drawable.null2, R.drawable.null2,
			R.drawable.null2, R.drawable.null2, R.drawable.null2,
			R.drawable.null2, R.drawable.null2, R.drawable.null2 };

	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {

		// Taken from the host on every view creation; the cast throws ClassCastException if the
		// host is not a BaseActivity_Menu.
		menuActivity = (BaseActivity_Menu) getActivity();
		// Inflated without a parent; the fragment manager attaches the returned root itself.
		LinearLayout localLinearLayout = (LinearLayout) paramLayoutInflater
				.inflate(R.layout.activity_messagelist, null);
		ViewPager localViewPager = (ViewPager) localLinearLayout
				.findViewById(R.id.message_view_pager);
		// menuActivity must already be assigned at this point, because the adapter's constructor
		// passes it to each page it builds.
		localViewPager.setAdapter(new TabPagerAdapter(menuActivity));
		// Kept in a static field so code outside this fragment can move the pager by calling
		// setCurrentItem on the indicator.
		AppConfig.tabIndicator = ((TabPageIndicatorView) localLinearLayout
				.findViewById(R.id.message_view_indicator));
		AppConfig.tabIndicator.setViewPager(localViewPager);
		// Only selecting position 3, the recordings page, triggers LocalFileListView.refresh().
		// Every other position does nothing here.
		AppConfig.tabIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public final void onPageSelected(int i) {
				switch (i) {
				case 3:
					LocalFileListView.refresh();
					break;
				default:
					break;
				}
			}

		});

		// AppConfig.menuAdapter must already exist at this point.
		// MenuListFragment.onActivityCreated is where it is assigned.
		AppConfig.menuAdapter.setNotifyOnChange(true);
		// The lookup result is discarded, so the title text keeps whatever the layout gives it.
		localLinearLayout.findViewById(R.id.title_text);
		ImageView localImageButton1 = (ImageView) localLinearLayout
				.findViewById(R.id.title_button_menu);
		// The left title button opens or closes the sliding menu.
		localImageButton1.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramAnonymousView) {
				menuActivity.toggle();
			}
		});
		ImageView localImageButton2 = (ImageView) localLinearLayout
				.findViewById(R.id.title_button_menu_right);
		// The right title button starts the host activity's search.
		localImageButton2.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramAnonymousView) {
				menuActivity.onSearchRequested();
			}
		});

		return localLinearLayout;
	}

	public final void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
	}

	private final class TabPagerAdapter extends PagerAdapter implements TabIconAdapter {

		/**
		 * Page order sets the tab positions: 0 to 2 are KaraokeListView pages built with that same
		 * index, 3 is LocalFileListView, 4 is ArtistListView and 5 is GenreListView.
		 */
		public TabPagerAdapter(Context arg1) {
			pageViews = new ArrayList<LinearLayout>();
			pageViews.add(new KaraokeListView(arg1, menuActivity, 0));
			pageViews.add(new KaraokeListView(arg1, menuActivity, 1));
			pageViews.add(new KaraokeListView(arg1, menuActivity, 2));
			pageViews.add(new LocalFileListView(arg1, menuActivity));
			pageViews.add(new ArtistListView(arg1, menuActivity));
			pageViews.add(new GenreListView(arg1, menuActivity));
		}

		public final int getIconResId(int paramInt) {
			return pageIcons[paramInt];
		}

		/**
		 * Both destroyItem overloads remove the same view, because instantiateItem hands back the
		 * pageViews entry itself as the key object.
		 */
		public final void destroyItem(View paramView, int paramInt,
				Object paramObject) {
			((ViewPager) paramView).removeView((LinearLayout) paramObject);
		}

		public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
				Object paramObject) {
			paramViewGroup.removeView(pageViews.get(paramInt));
		}

		public final void finishUpdate(View paramView) {
		}

		/**
		 * The count comes from AppConfig.tabTitles, not from pageViews, while instantiateItem
		 * indexes pageViews by the same position.
		 */
		public final int getCount() {
			return AppConfig.tabTitles.length;
		}

		public final int getItemPosition(Object paramObject) {
			return super.getItemPosition(paramObject);
		}

		/**
		 * The modulo keeps the index inside tabTitles; for example, position 7 with six titles
		 * reads index 1.
		 */
		public final CharSequence getPageTitle(int paramInt) {
			return AppConfig.tabTitles[(paramInt % AppConfig.tabTitles.length)];
		}

		public final Object instantiateItem(View paramView, int paramInt) {
			View localObject = pageViews.get(paramInt);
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

		/**
		 * No pager state is saved or restored; the pages are rebuilt with each new adapter.
		 */
		public final Parcelable saveState() {
			return null;
		}

		public final void startUpdate(View paramView) {
		}

	}

}
