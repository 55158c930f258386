/*
 * Shows a paged list of singers fetched 15 at a time, and opens Activity_ListSong with TYPE 6 and
 * the tapped singer's id and name. The constructor binds an ArtistListAdapter to the singers list
 * and starts the first GenrePageTask; later pages start from the scroll listener. Each task sets
 * loading and fetches and parses in the background. Back on the UI thread it appends the singers,
 * stores TotalPage and clears loading, which gates the next scroll-triggered load.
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

import app.adapters.ArtistListAdapter;
import app.karaoke.ApiClient;
import app.karaoke.JsonParser;
import app.model.Profile;
import app.promo.AdManager;

public final class GenreListView extends LinearLayout {
    private Activity activity;
    private Context context;
    private ListView listView;
    /**
     * Pages requested so far. It is raised inside fetchPage, on the background thread, before each
     * request.
     */
    int pageNumber;
    LinearLayout rootLayout;
    private ArrayList<Profile> singers;
    int totalPages;
    /**
     * True from onPreExecute until onPostExecute, so scrolling cannot start a second task while
     * one is out.
     */
    boolean loading;
    private ArtistListAdapter adapter;
    private View loadMoreView;
    private int mode;

    public GenreListView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.mode = 6;
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.singers = new ArrayList<Profile>();

        setBackgroundColor(Color.WHITE);
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_singer, null);

        loadMoreView = rootLayout.findViewById(R.id.layout_load_more_linear);
        loadMoreView.setVisibility(View.GONE);

        listView = (ListView) rootLayout.findViewById(R.id.list);
        adapter = new ArtistListAdapter(this.activity, singers);
        listView.setAdapter(adapter);

        addView(rootLayout);

        // The ad view is made visible only when AdManager.showAd equals 1.
        if(AdManager.showAd == 1)   ((AdView) rootLayout.findViewById(R.id.adView)).setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int id, long arg3) {
                try{
                    // Row position indexes singers. The catch covers a bad position and a failed
                    // startActivity.
                    Profile p = singers.get(id);

                    Intent k = new Intent(context,Activity_ListSong.class);
                    k.putExtra("NAME", p.getName());
                    k.putExtra("TYPE", 6);
                    k.putExtra("ID",p.getId());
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
                // Needs no page loading, the last row visible (e.g. 20 + 10 == 30) and TotalPage
                // above the pages already fetched.
                if (!loading && (totalItemCount == (firstVisibleItem + visibleItemCount)) &&
                        (pageNumber < totalPages)) {
                    new GenrePageTask().execute();
                }
            }
        });

        // First load. pageNumber is 0 here, so fetchPage requests page 1.
        new GenrePageTask().execute();
    }

    private final class GenrePageTask extends AsyncTask<Object, Integer, JSONObject> {
        @Override
        protected final void onPreExecute() {
            // Set on the UI thread inside execute, before the scroll listener can fire again.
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
            // Both resets happen before parsing, so a null or malformed reply still hides the row
            // and clears loading. totalPages then stays 0, so scrolling asks for no more pages.
            loadMoreView.setVisibility(View.GONE);
            loading = false;
            try {
                JsonParser parser = new JsonParser();

                // Each ListKara entry becomes a Profile through parseSinger and is appended after
                // the rows already shown.
                JSONArray data = response.getJSONArray("ListKara");
                for (int i = 0; i < data.length(); i++) {
                    singers.add(parser.parseSinger(data.getJSONObject(i)));
                }

                // For example, TotalPage 3 after page 1 allows two more scroll-triggered loads.
                totalPages = Integer.parseInt(response.getString("TotalPage"));
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private JSONObject fetchPage() {
            JSONObject response = null;
            // Held at 0 while loading, until this one's TotalPage is stored.
            totalPages = 0;
            try {
                // Raised before the request, so the first call asks for page 1.
                pageNumber++;
                ApiClient apiClient = new ApiClient();
                // Asks for page pageNumber with 15 per page, then parses the reply. A failure in
                // either step is caught below and leaves response null.
                String jsonText = apiClient.getSingerKaraoke(pageNumber+"", "15");                response = new JSONObject(jsonText);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
