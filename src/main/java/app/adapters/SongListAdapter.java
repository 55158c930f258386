/*
 * Shows Record entries as list_row rows with a title, an artist label, like and view counts, and a
 * thumbnail. The text fields are set directly from the Record getters. The thumbnail URL is passed
 * to an ImageLoader that is built once per adapter from the application context.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import app.model.Record;

import util.common.ImageLoader;

import java.util.ArrayList;

public final class SongListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Record> items;
    private static LayoutInflater inflater = null;
    /**
     * Public, so code holding the adapter can reach the same loader it uses for thumbnails.
     */
    public ImageLoader imageLoader;

    public SongListAdapter(Activity activity,ArrayList<Record> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(this.activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
			vi = inflater.inflate(R.layout.list_row, null);
		}

        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView artist = (TextView) vi.findViewById(R.id.artist);
        TextView duration = (TextView) vi.findViewById(R.id.duration);
        ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image);

        Record song = items.get(position);

        // Setting all values in listview
        title.setText(song.getTitle());
        artist.setText("Ca s\u1ef9: "+song.getArtist());
        // Both counts go on one line. For example, a like count of 12 and a view count of 340
        // produce each label followed by its number, joined by " - ".
        duration.setText(("L\u01b0\u1ee3t th\u00edch: " + song.getLikeCount() + " - L\u01b0\u1ee3t xem: " + song.getViewCount()));
        // Called on every bind, including for recycled rows, so the reused ImageView is given the
        // current row's URL.
        imageLoader.display(song.getImageUrl(), thumb_image);

        return vi;
    }

}
