/*
 * Lists the non-empty files ending in mp3 from the KaraokeVietFile folder on external storage, and
 * hands a tapped one to an app that handles audio/mp3. The constructor sets the static list,
 * adapter and loading view, then starts a ScanFilesTask; refresh empties the list and starts
 * another. Each scan walks the folder on a background thread, creating the folder if absent, and
 * its result replaces the list contents on the UI thread. Because the shared fields are static,
 * refresh and the scan update the newest instance's list and adapter.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdView;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import app.adapters.RecordListAdapter;
import app.model.Token;
import app.promo.AdManager;

public final class LocalFileListView extends LinearLayout {
    /**
     * These three fields are static, so refresh and ScanFilesTask reach them without an instance,
     * and each new LocalFileListView replaces them.
     */
    public static RecordListAdapter fileAdapter;
    public static ArrayList<Token> files;
    public static View loadingView;
    public Activity activity;
    public int columnCount;
    public Context context;
    LinearLayout rootLayout;
    public ListView listView;
    public LocalFileListView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.columnCount = 4;
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        // Assigns the static list through this, so it replaces the list any earlier instance set.
        this.files = new ArrayList<Token>();

        setBackgroundColor(Color.WHITE);
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_gridview, null);
        loadingView = rootLayout.findViewById(R.id.layout_load_more_linear);
        loadingView.setVisibility(View.GONE);

        listView = (ListView) rootLayout.findViewById(R.id.list);
        fileAdapter = new RecordListAdapter(this.activity, files);
        listView.setAdapter(fileAdapter);

        addView(rootLayout);

        // The ad view is made visible only when AdManager.showAd equals 1.
        if(AdManager.showAd == 1)   ((AdView) rootLayout.findViewById(R.id.adView)).setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int id, long arg3) {
                try {
                    // Row position indexes files. The path is rebuilt from the token's file name
                    // under the same folder the scan read.
                    Token k = files.get(id);
                    String root_sd = Environment.getExternalStorageDirectory().getPath();
                    File myFile = new File( root_sd+"/", "KaraokeVietFile/"+k.getFileName() );
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    // The type is fixed to audio/mp3, which matches the suffix the scan filters
                    // on.
                    String type = "audio/mp3";
                    i.setDataAndType(Uri.fromFile(myFile), type);
                    // Failures such as no app accepting this intent, or a bad row position, are
                    // caught and only logged.
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public final void onScrollStateChanged(AbsListView paramAnonymousAbsListView,int paramAnonymousInt) {
            }
            public final void onScroll(AbsListView paramAnonymousAbsListView,int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        new ScanFilesTask().execute();
    }

    /**
     * Needs a constructed instance first, or files is still null. The list shows empty until the
     * scan's result replaces it.
     */
    public static void refresh(){
        files.clear();
        fileAdapter.notifyDataSetChanged();
        new ScanFilesTask().execute();
    }

    static final class ScanFilesTask extends AsyncTask<String, Integer, ArrayList<Token>> {
        @Override
        protected final void onPreExecute() {
            // Shown on the UI thread before the scan starts; onPostExecute hides it.
            loadingView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected final ArrayList<Token> doInBackground(String... params) {
            // Runs on a background thread. It never returns null, because scanFiles returns its
            // list even after an exception.
            return scanFiles();
        }

        @Override
        protected final void onPostExecute(ArrayList<Token> result) {
            super.onPostExecute(result);
            // Hidden before the list update, so the row goes away even if the update fails.
            loadingView.setVisibility(View.GONE);
            try {
                // Filled here, on the UI thread, with the latest scan only.
                files.clear();
                files.addAll(result);
                fileAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static private ArrayList<Token> scanFiles() {
            ArrayList<Token> found = new ArrayList<Token>();
            try {
                String root_sd = Environment.getExternalStorageDirectory().getPath();
                File sdDir = new File(root_sd, "KaraokeVietFile");

                // mkdirs is tried when the folder is missing. The second exists check then skips
                // the listing if creation failed.
                if (!sdDir.exists()) {
                    sdDir.mkdirs();
                }

                if (sdDir.exists()) {
                    // listFiles returns null when the folder cannot be read. The length access
                    // below then throws and is caught, so the scan returns an empty list.
                    File[] fileArray = sdDir.listFiles(new Mp3Filter());
                    // Walks the array from the end, so the list shows files in the reverse of
                    // listFiles order; for example, a, b, c becomes c, b, a.
                    for (int i = fileArray.length - 1; i >= 0; i--) {
                        File file = fileArray[i];
                        // Zero-length files are left out of the list.
                        if (file.length() > 0) {
                            Token t = new Token(file.getName());
                            found.add(t);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return found;
        }
    }

    static private final class Mp3Filter implements FilenameFilter {
        public final boolean accept(File dir, String name) {
            // A case-sensitive suffix test that needs no dot: song.mp3 and xmp3 pass, but song.MP3
            // does not.
            return (name.endsWith("mp3"));
        }
    }
}
