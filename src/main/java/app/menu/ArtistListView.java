/*
 * Shows a list of song types fetched from the server, with a loading row and an optional ad. The
 * constructor inflates the layout, binds a SingerListAdapter to the songTypes list and starts an
 * ArtistPageTask. That task fetches on a background thread and then, on the UI thread, appends
 * each parsed entry and refreshes the adapter. Tapping a row opens Activity_ListSong with that
 * entry's first value as ID, its second as NAME, and TYPE 5.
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

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.Activity_ListSong;
import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.SingerListAdapter;
import app.karaoke.ApiClient;
import app.karaoke.JsonParser;
import app.model.Pair;
import app.promo.AdManager;

public final class ArtistListView extends LinearLayout {
    private Activity activity;
    private Context context;
    private ListView listView;
    /**
     * Counts fetches. fetchPage raises it once per call on the background thread, so it is 1 after
     * the first load.
     */
    int pageNumber;
    LinearLayout rootLayout;
    private ArrayList<Pair> songTypes;
    /**
     * Only ever set to 0 in this class, so the scroll test pageNumber < totalPages does not pass
     * after the first load.
     */
    int totalPages;
    private SingerListAdapter adapter;
    private View loadMoreView;
    private int mode;

    public ArtistListView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.mode = 5;
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.songTypes = new ArrayList<Pair>();

        setBackgroundColor(Color.WHITE);
        // Inflated with no parent and then attached with addView below; the ad, list and loading
        // views are looked up inside it.
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_singer, null);

        loadMoreView = rootLayout.findViewById(R.id.layout_load_more_linear);
        loadMoreView.setVisibility(View.GONE);

        listView = (ListView) rootLayout.findViewById(R.id.list);
        // The adapter reads songTypes directly, so rows appear only once items are added to that
        // list and notifyDataSetChanged is called.
        adapter = new SingerListAdapter(this.activity, songTypes);
        listView.setAdapter(adapter);

        addView(rootLayout);

        // The ad view is made visible only when the shared AdManager.showAd flag equals 1;
        // otherwise it keeps the layout's own visibility.
        if(AdManager.showAd == 1)   ((AdView) rootLayout.findViewById(R.id.adView)).setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row position indexes songTypes. The catch covers a position outside the list and a
            // failed startActivity.
            public final void onItemClick(AdapterView<?> adapterView, View view, int id, long arg3) {
                try{
                    Pair p = songTypes.get(id);
                    Intent k = new Intent(context, Activity_ListSong.class);
                    k.putExtra("NAME", p.getSecond());
                    k.putExtra("TYPE", 5);
                    k.putExtra("ID", p.getFirst());
                    context.startActivity(k);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public final void onScrollStateChanged(AbsListView paramAnonymousAbsListView,int paramAnonymousInt) {
            }

            public final void onScroll(AbsListView listView, int firstVisibleItem,
                                       int visibleItemCount, int totalItemCount) {
                // Asks for another fetch when the last row is on screen, for example first 5 + 10
                // visible == 15 total, and fewer pages are counted than totalPages.
                if ((totalItemCount == (firstVisibleItem + visibleItemCount)) &&
                        (pageNumber < totalPages)) {
                    new ArtistPageTask().execute();
                }
            }
        });

        // First load, started after the adapter and both listeners are in place.
        new ArtistPageTask().execute();
    }

    private final class ArtistPageTask extends AsyncTask<Object, Integer, JSONObject> {
        @Override
        protected final void onPreExecute() {
            // onPreExecute runs on the UI thread before the background fetch, so the loading row
            // shows at once.
            loadMoreView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected final JSONObject doInBackground(Object... arg0) {
            // Runs off the UI thread and returns null when the request or the JSON parse fails.
            return fetchPage();
        }

        @Override
        protected final void onPostExecute(JSONObject response) {
            super.onPostExecute(response);

            try {
                // Hidden first inside the try, so the loading row goes away even when a null or
                // malformed reply throws below and is only logged.
                loadMoreView.setVisibility(View.GONE);
                JsonParser parser = new JsonParser();

                // Each ListKara entry becomes a Pair through parseSongType and is appended, so a
                // later fetch adds to the list rather than replacing it.
                JSONArray data = response.getJSONArray("ListKara");
                for (int i = 0; i < data.length(); i++) {
                    songTypes.add(parser.parseSongType(data.getJSONObject(i)));
                }

                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private JSONObject fetchPage() {
            JSONObject response = null;
            totalPages = 0;
            try {
                // Raised before the request, even if the request then fails.
                pageNumber++;
                ApiClient apiClient = new ApiClient();
                // getSongTypes takes no page argument, so pageNumber does not shape the request.
                String jsonText = apiClient.getSongTypes();
                response = new JSONObject(jsonText);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
