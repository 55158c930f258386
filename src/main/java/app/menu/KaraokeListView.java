/*
 * Shows a paged song list whose source is picked by a mode number, and opens ActivityDetail for a
 * tapped row. Both constructors store the mode; the four-argument one also stores queryId, which
 * modes 5 and 6 send. Then initViews builds the list and starts the first KaraokePageTask. Each
 * task sets loading and fetches 15 records for the next page in the background. On the UI thread
 * it then appends them, stores TotalPage and clears loading, and further pages load from the
 * scroll listener while the server reports more.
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

public final class KaraokeListView extends LinearLayout {
    private Activity activity;
    private Context context;
    private ListView listView;
    /**
     * Pages requested so far. fetchPage raises it before each request, so requests start at page
     * 1.
     */
    int pageNumber;
    LinearLayout rootLayout;
    private ArrayList<Record> songs;
    int totalPages;
    /**
     * Set by onPreExecute and cleared in onPostExecute, so scrolling cannot start a second task
     * while one runs.
     */
    boolean loading;
    private SongListAdapter adapter;
    private View loadMoreView;
    private int mode;
    /**
     * Set only by the four-argument constructor. With the other constructor it stays null, and
     * modes 5 and 6 then send null.
     */
    private String queryId;

    public KaraokeListView(Context context, Activity activity, int type) {
        super(context);
        this.activity = activity;
        this.mode = type;
        this.context = context;
        initViews();
    }

    public KaraokeListView(Context context, Activity activity, int type, String queryId) {
        super(context);
        this.activity = activity;
        this.mode = type;
        this.queryId = queryId;
        this.context = context;
        initViews();
    }

    /**
     * Must run after mode and queryId are set, because it starts the first fetch, which reads
     * them. The list is created before the adapter that wraps it, and the listeners are attached
     * before that fetch.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        this.songs = new ArrayList<Record>();

        setBackgroundColor(Color.WHITE);

        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_gridview, null);

        loadMoreView = rootLayout.findViewById(R.id.layout_load_more_linear);
        loadMoreView.setVisibility(View.GONE);

        listView = (ListView) rootLayout.findViewById(R.id.list);
        adapter = new SongListAdapter(activity, songs);
        listView.setAdapter(adapter);

        addView(rootLayout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int id, long arg3) {

                Intent k = new Intent(context, ActivityDetail.class);
                // Row position indexes songs; the Record id is sent to ActivityDetail as extra ID.
                k.putExtra("ID",songs.get(id).getId());
                context.startActivity(k);
            }});

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public final void onScrollStateChanged(AbsListView paramAnonymousAbsListView,int paramAnonymousInt) {
            }
            public final void onScroll(AbsListView listView, int firstVisibleItem,
                                       int visibleItemCount, int totalItemCount) {
                // Fires when no page is loading, the last row is on screen (e.g. first 10 + 5
                // visible == 15 total) and the server reported more pages than fetched so far.
                if (!loading && (totalItemCount == (firstVisibleItem + visibleItemCount)) &&
                        (pageNumber < totalPages)) {
                    new KaraokePageTask().execute();
                }
            }});

        // The ad view is made visible only when AdManager.showAd equals 1.
        if(AdManager.showAd == 1)   ((AdView) rootLayout.findViewById(R.id.adView)).setVisibility(View.VISIBLE);

        new KaraokePageTask().execute();
    }

    private final class KaraokePageTask extends AsyncTask<Object, Integer, JSONObject> {
        @Override
        protected final void onPreExecute() {
            // Set inside execute on the UI thread, so the scroll check sees it at once.
            loading = true;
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

            try {
                // Reset before parsing, so a null or malformed reply still hides the loading row
                // and clears loading. totalPages stays 0 from fetchPage, so no further page is
                // requested.
                loadMoreView.setVisibility(View.GONE);
                loading = false;
                JsonParser parser = new JsonParser();

                // Each ListKara entry becomes a Record through parseKaraoke and is appended below
                // the earlier pages.
                JSONArray data = response.getJSONArray("ListKara");
                for (int i = 0; i < data.length(); i++) {
                    songs.add(parser.parseKaraoke(data.getJSONObject(i)));
                }

                // For example, TotalPage 5 with pageNumber 2 lets three more pages load as the
                // user reaches the bottom.
                totalPages = Integer.parseInt(response.getString("TotalPage"));
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private JSONObject fetchPage() {
            JSONObject response = null;
            // Zeroed while a page loads; onPostExecute stores the new count.
            totalPages = 0;
            try {
                pageNumber++;
                ApiClient apiClient = new ApiClient();
                String jsonText = "";
                // Picks the call by mode; each asks for page pageNumber, 15 per page. Mode 2 uses
                // AppConfig.userId, modes 5 and 6 use queryId, and modes 8 and 9 use
                // AppConfig.searchQuery. Any other mode makes no request.
                switch (mode){
                    case 0:
                        jsonText = apiClient.getNewKaraoke(pageNumber+"", "15");
                        break;
                    case 1:
                        jsonText = apiClient.getHotKaraoke(pageNumber+"", "15");
                        break;
                    case 2:
                        jsonText = apiClient.getLikedList(AppConfig.userId, pageNumber+"", "15");
                        break;
                    case 5:
                        jsonText = apiClient.getKaraokeByType(queryId, pageNumber+"", "15");
                        break;
                    case 6:
                        jsonText = apiClient.getKaraokeBySinger(queryId, pageNumber+"", "15");
                        break;
                    case 8:
                        jsonText = apiClient.searchKaraoke(AppConfig.searchQuery, pageNumber+"", "15");
                        break;
                    case 9:
                        jsonText = apiClient.searchLyric(AppConfig.searchQuery, pageNumber+"", "15");
                        break;
                }

                // A failed request or an unparsable reply is caught below and leaves response
                // null.
                response = new JSONObject(jsonText);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
