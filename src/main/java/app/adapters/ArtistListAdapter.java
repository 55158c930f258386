/*
 * Shows a list of Profile objects as rows of the list_row_singer layout, and each row shows only
 * the profile's name. The adapter keeps a reference to the caller's list, and getCount and getView
 * read from that list directly.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import app.model.Profile;

import java.util.ArrayList;

public final class ArtistListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Profile> items;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it with one
     * from the latest activity.
     */
    private static LayoutInflater inflater = null;

    public ArtistListAdapter(Activity activity,ArrayList<Profile> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Profile, so callers must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, and a new row is inflated only when
        // convertView is null.
        View vi = convertView;
        if (convertView == null) {
			vi = inflater.inflate(R.layout.list_row_singer, null);
		}

        TextView title = (TextView) vi.findViewById(R.id.title);

        Profile song = items.get(position);

        title.setText(song.getName());

        return vi;
    }
}
