/*
 * Shows a list of Pair objects as list_row_singer rows, using each pair's second value as the
 * title. Inflation and row reuse work the same way as in ArtistListAdapter.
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

import app.model.Pair;

import java.util.ArrayList;

public final class SingerListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Pair> items;
    /**
     * Static, so it is shared by all instances and overwritten by each constructor with the newest
     * activity's inflater.
     */
    private static LayoutInflater inflater = null;

    public SingerListAdapter(Activity activity,ArrayList<Pair> items) {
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
        // Returns the position rather than the Pair, so getItem cannot be used to fetch the row's
        // data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // There are no braces, so only the inflate is conditional, and a recycled row is reused as
        // it is.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row_singer, null);

        TextView title = (TextView) vi.findViewById(R.id.title);

        Pair song = items.get(position);

        title.setText(song.getSecond());

        return vi;
    }
}
