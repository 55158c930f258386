/*
 * Lists recorded files as list_row_record rows, each with a shortened name and a delete button.
 * Pressing delete opens a confirmation dialog. On confirm, the matching file under KaraokeVietFile
 * on external storage is deleted and LocalFileListView.refresh is called. Each row's title is cut
 * from its Token's file name.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import app.menu.LocalFileListView;

import app.model.Token;

import util.common.DialogHelper;

import java.io.File;
import java.util.ArrayList;

public final class RecordListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Token> items;
    /**
     * Static and shared across instances, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;

    public RecordListAdapter(Activity activity, ArrayList<Token> items) {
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
			vi = inflater.inflate(R.layout.list_row_record, null);
		}

        TextView title = (TextView) vi.findViewById(R.id.title);
        ImageView record_del = (ImageView) vi.findViewById(R.id.record_del);

        // Declared final so the click listeners can capture this row's Token.
        final Token file = items.get(position);
        try {
            // A new listener is set on every bind, which replaces the one a recycled row held for
            // an earlier position.
            record_del.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    DialogInterface.OnClickListener okClicked = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                String filePath = Environment.getExternalStorageDirectory().getPath();
                                // The path is the external storage root plus "/KaraokeVietFile/"
                                // plus the file name. The boolean result of delete is ignored, so
                                // refresh runs whether or not the file was removed.
                                File f = new File(filePath + "/", "KaraokeVietFile/" + file.getFileName());
                                f.delete();

                                LocalFileListView.refresh();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    DialogHelper.showConfirm(activity,
                            "Bạn có chắc muốn xóa?", "Đồng ý",
                            okClicked, "Trở lại");
                }
            });

            try {
                // Keeps the name up to and including the first "_", skips the 8 characters after
                // it, and stops at the first ".". For example, "Song_abcdefghTail.3gp" gives
                // "Song_" + "Tail" = "Song_Tail". If there is no ".", the call throws and the
                // exception is caught, so a recycled row keeps its old title.
                title.setText(file.getFileName().substring(0, file
                        .getFileName().indexOf("_") + 1)
                        + file.getFileName().substring(
                        file.getFileName().indexOf("_") + 9,
                        file.getFileName().indexOf(".")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }
}
