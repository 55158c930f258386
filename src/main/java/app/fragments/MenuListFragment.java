/*
 * Shows the sliding menu as a list. The titles and icon ids are passed in once and kept in the
 * fragment arguments, and they are turned into SongItem rows of the shared AppConfig.menuAdapter
 * when the activity is created. A click records its position in AppConfig.selectedMenuItem and
 * hands it to Activity_Menu.selectMenuItem.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapters.MenuListAdapter;
import app.karaoke.AppConfig;
import app.menu.SongItem;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.Activity_Menu;
import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

@SuppressLint("ValidFragment")
public final class MenuListFragment extends ListFragment {

	private String[] titles;
	private int[] iconIds;

	/**
	 * For the system's re-creation; onActivityCreated reads both arrays back from the arguments.
	 */
	public MenuListFragment() {
	}

	/**
	 * Putting both arrays into the arguments lets a re-created fragment rebuild the same menu.
	 */
	public MenuListFragment(int[] iconIds, String[] titles) {
		this.iconIds = iconIds;
		this.titles = titles;
		Bundle args = new Bundle();
		args.putIntArray("iconIds", iconIds);
		args.putStringArray("titles", titles);
		setArguments(args);
	}

	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.test_menu_list, null);
	}

	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		this.iconIds = getArguments().getIntArray("iconIds");
		this.titles = getArguments().getStringArray("titles");
		// A new shared adapter is created on each call; ContentPagerFragment.onCreateView later
		// reads this field.
		AppConfig.menuAdapter = new MenuListAdapter(getActivity());
		// iconIds needs at least as many entries as titles; Activity_Menu passes nine of each.
		for (int i = 0; i < this.titles.length; i++) {
			AppConfig.menuAdapter.add(new SongItem(this.iconIds[i],
					this.titles[i]));
		}
		setListAdapter(AppConfig.menuAdapter);
	}

	public final void onListItemClick(ListView paramListView, View paramView,
			int paramInt, long paramLong) {
		AppConfig.selectedMenuItem = paramInt;
		AppConfig.menuAdapter.notifyDataSetInvalidated();
		// Skips the callback once the fragment has no activity; the host must be an Activity_Menu
		// for the cast.
		if (this.getActivity() != null){
			((Activity_Menu) this.getActivity()).selectMenuItem(paramInt);
		}
	}

}
