/*
 * Shows paged search results for AppConfig.searchQuery in one of three search modes, and opens
 * ActivityDetail for a tapped row. Nearly all state is static, so each new instance replaces the
 * list, adapter and views that switchMode and CategoryPageTask use, and switchMode works only
 * after one instance exists. Each CategoryPageTask raises pageNumber on the UI thread and fetches
 * 15 results for that page in the background. It then appends the parsed records and stores
 * TotalPage; the task field lets only the newest task apply its result.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdView;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.ActivityDetail;
import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.SongListAdapter;
import app.karaoke.ApiClient;
import app.karaoke.AppConfig;
import app.karaoke.JsonParser;
import app.model.Record;
import app.promo.AdManager;

public final class CategoryListView extends LinearLayout {
    private Activity activity;
    private Context context;
    private static ListView listView;
    static LinearLayout rootLayout;
    /**
     * Shared by every instance. The constructor swaps in a fresh list, and the adapter reads it
     * directly.
     */
    static ArrayList<Record> songs;
    /**
     * pageNumber is 1-based in requests: it is 0 after a reset and is raised to 1 before the first
     * fetch.
     */
    public static int totalPages, pageNumber;
    // The page loading now, or null. An older one's result is dropped: switchMode cleared the list.
    static CategoryPageTask task;
    static SongListAdapter adapter;
    static View loadMoreView;
    private static int mode;

    public CategoryListView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        // Starts as mode 8. fetchPage handles 8, 9 and 10, all keyed on AppConfig.searchQuery.
        this.mode = 8;
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.songs = new ArrayList<Record>();

        setBackgroundColor(Color.WHITE);

        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_gridview, null);

        loadMoreView = rootLayout.findViewById(R.id.layout_load_more_linear);
        loadMoreView.setVisibility(View.GONE);

        listView = (ListView) rootLayout.findViewById(R.id.list);
        adapter = new SongListAdapter(this.activity, songs);
        listView.setAdapter(adapter);

        addView(rootLayout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int id, long arg3) {

                Intent k = new Intent(context, ActivityDetail.class);
                // Row position indexes songs; the record's id goes to ActivityDetail as extra ID.
                k.putExtra("ID",songs.get(id).getId());

                context.startActivity(k);
            }});

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public final void onScrollStateChanged(AbsListView paramAnonymousAbsListView,int paramAnonymousInt) {
            }

            public final void onScroll(AbsListView listView, int firstVisibleItem,
                                       int visibleItemCount, int totalItemCount) {
                // Loads the next page once no page is loading, the last row is visible and the
                // server's TotalPage exceeds the pages fetched.
                if (task == null && (totalItemCount == (firstVisibleItem + visibleItemCount)) &&
                        (pageNumber < totalPages)) {
                    new CategoryPageTask().execute();
                }
            }
        });

        // First load in mode 8 with pageNumber 0, so page 1 is requested.
        new CategoryPageTask().execute();
        // The ad view is made visible only when AdManager.showAd equals 1.
        if(AdManager.showAd == 1)   ((AdView)rootLayout.findViewById(R.id.adView)).setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the search in the given mode. It zeroes both counters, empties the list and shows
     * it empty at once, then starts a new task. A task still running is superseded because the new
     * task's onPreExecute takes over task, so the old result is dropped when it arrives.
     * AsyncTask.execute must be called on the UI thread, and the adapter is touched here, so
     * callers must be on that thread.
     */
    static public final void switchMode(int type){
        mode = type;
        totalPages = 0;
        pageNumber = 0;
        songs.clear();
        adapter.notifyDataSetChanged();
        new CategoryPageTask().execute();
    }

    static final class CategoryPageTask extends AsyncTask<Object, Integer, JSONObject> {
        @Override
        protected final void onPreExecute() {
            task = this;
            // Raised here, on the UI thread, so an older page's request cannot raise it after
            // switchMode has reset it.
            pageNumber++;
            loadMoreView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected final JSONObject doInBackground(Object... arg0) {
            return fetchPage();
        }

        @Override
        protected final void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            // A superseded task returns here without touching the list or the loading row; the
            // newer task hides the row when it finishes.
            if (task != this) return;

            try {
                loadMoreView.setVisibility(View.GONE);
                // Cleared before parsing, so a null or malformed reply still frees the scroll
                // check. In that case totalPages stays 0 from fetchPage, and no further page is
                // asked for until switchMode.
                task = null;
                JsonParser parser = new JsonParser();

                JSONArray data = response.getJSONArray("ListKara");
                for (int i = 0; i < data.length(); i++) {
                    songs.add(parser.parseKaraoke(data.getJSONObject(i)));
                }
                // TotalPage arrives as a string. For example, 4 after page 1 lets scrolling fetch
                // pages 2, 3 and 4.
                totalPages = Integer.parseInt(response.getString("TotalPage"));
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static private JSONObject fetchPage() {
            JSONObject response = null;
            // Zeroed during the request; onPostExecute stores the new count.
            totalPages = 0;
            try {
                ApiClient apiClient = new ApiClient();
                String jsonText = "";
                // Modes 8, 9 and 10 choose the search call, and each asks for page pageNumber with
                // 15 per page. Any other mode makes no request.
                switch (mode){
                    case 8:
                        jsonText = apiClient.searchKaraoke(AppConfig.searchQuery, pageNumber+"", "15");
                        break;
                    case 9:
                        jsonText = apiClient.searchLyric(AppConfig.searchQuery, pageNumber+"", "15");
                        break;
                    case 10:
                        jsonText = apiClient.searchSinger(AppConfig.searchQuery, pageNumber+"", "15");
                        break;
                }

                // Parses the whole reply. A failed request or bad JSON is caught below and leaves
                // response null.
                response = new JSONObject(jsonText);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
