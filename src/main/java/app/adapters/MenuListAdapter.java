/*
 * Draws side menu entries from the menu_item layout, setting each entry's title and icon from its
 * SongItem. The constructor starts the adapter with no items, so entries come through the
 * inherited ArrayAdapter add methods. On every bind, the entry's styling is picked by comparing
 * its position with a shared selection value.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.SongItem;

import app.karaoke.AppConfig;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

/**
 * Side menu entries. The entry whose position equals AppConfig.selectedMenuItem is drawn as
 * selected.
 */
public final class MenuListAdapter extends ArrayAdapter<SongItem> {

	private Context context;
	public MenuListAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(R.layout.menu_item, null);
		}
		// The menu_item_textview view is used only as a background strip: blue when the entry is
		// selected, and the null2 drawable otherwise.
		TextView layout = (TextView) view
				.findViewById(R.id.menu_item_textview);
		
		TextView title = (TextView) view.findViewById(R.id.menu_item_text);
		title.setText(getItem(position).title);
    	ImageView icon = (ImageView)view.findViewById(R.id.menu_item_icon);
		icon.setImageResource(getItem(position).iconId);
		
		// Any exception while styling is swallowed, so the row is still returned with its title
		// and icon already set.
		try {
			// The shared AppConfig value is read on each bind, so a change of selection shows only
			// when rows are redrawn.
			if (AppConfig.selectedMenuItem == position) {
				view.setBackgroundColor(context.getResources().getColor(R.color.sm_menulist_selected_bg));
				icon.setSelected(true);
				title.setTextColor(Color.parseColor("#ffffff"));
				layout.setBackgroundColor(Color.parseColor("#00b0ff"));
			} else {
				view.setBackgroundColor(context.getResources().getColor(R.color.sm_menulist_unselect_bg));
				icon.setSelected(false);
				title.setTextColor(Color.parseColor("#aaaaaa"));
				layout.setBackgroundResource(R.drawable.null2);
			}
		} catch(Exception ex) {
			
		}
		
		return view;
	}
}
