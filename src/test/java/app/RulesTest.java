/*
 * Exercises the rules that requests and lists rest on. These are RequestBuilder's query encoding
 * and time signature, JsonParser's reading of one song object, DialogHelper's user id taken from
 * the telephony service, and what KaraokeListView shows after its first page request fails. The
 * last test points the static AppConfig.serverUrl at port 1 on localhost so that the request
 * cannot succeed.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.karaoke.AppConfig;
import app.karaoke.JsonParser;
import app.menu.KaraokeListView;
import app.model.Record;
import app.promo.Md5Util;
import app.request.RequestBuilder;
import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;
import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.TestServer;
import util.helpers.DialogHelper;

/** The rules the jobs rest on: request addresses, parsing, the user id, failed responses. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void requestEncodesItsParametersAndSignsWithTheTime() {
        String url = new RequestBuilder("http://host/call?").addParam("Keyword", "mùa thu & đồi")
                .addParam("Page", "2").addSignature().toString();
        // Parameters appear in the order added and are form-encoded as UTF-8: each space becomes
        // '+', '&' becomes %26, and each accented letter becomes its UTF-8 bytes (ù is %C3%B9).
        // addSignature then appends Time and Signature.
        assertTrue(url, url.startsWith("http://host/call?Keyword=m%C3%B9a+thu+%26+%C4%91%E1%BB%93i&Page=2&Time="));
        // The time is cut out between "Time=" (five characters, hence the +5) and "&Signature=",
        // so the expected signature can be recomputed from it.
        String time = url.substring(url.indexOf("Time=") + 5, url.indexOf("&Signature="));
        // The signature must be the MD5 of the time string alone, not of the whole query.
        assertTrue(url.endsWith("&Signature=" + Md5Util.md5(time)));
    }

    @Test
    public void parserReadsSongsAndRejectsIncompleteOnes() throws JSONException {
        Record song = new JsonParser().parseKaraoke(new JSONObject("{\"ID\":\"7\",\"Name\":\"Giấc mơ\",\"Singer\":\"Bảo Trân\","
                + "\"Image\":\"http://h/thumb/7.png\",\"LikeCount\":\"9\",\"ViewCount\":615}"));
        assertEquals("7", song.getId());
        assertEquals("Bảo Trân", song.getArtist());
        assertEquals("http://h/thumb/7.png", song.getImageUrl());
        assertEquals("615", song.getViewCount());
        try {
            // An object holding only ID must throw JSONException, so a missing field is treated as
            // an error rather than returned as null.
            new JsonParser().parseKaraoke(new JSONObject("{\"ID\":\"7\"}"));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void userIdIsTheDeviceIdOrAFallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With no device id set on the shadow, the user id falls back to fifteen zeros.
        assertEquals("000000000000000", DialogHelper.getUserId(telephony));
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", DialogHelper.getUserId(telephony));
    }

    @Test
    public void failedPageLeavesTheListEmptyAndStopsLoading() {
        // Port 1 on localhost is used so that the page request fails instead of reaching the test
        // server.
        AppConfig.serverUrl = "http://localhost:1/KaraokeService/";
        Activity activity = Robolectric.setupActivity(Activity.class);
        KaraokeListView view = new KaraokeListView(activity, activity, 0);
        View loading = view.findViewById(R.id.layout_load_more_linear);
        // The load-more row turning GONE marks the end of the failed request; the adapter must
        // then still hold no rows.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(0, ((ListView) view.findViewById(R.id.list)).getAdapter().getCount());
    }
}
