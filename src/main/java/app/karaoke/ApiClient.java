/*
 * Each public method names one service call and hands its parameter names and values, in pairs, to
 * get. get builds the address, adds the key and signature, fetches it and returns the body. The
 * class holds no state; every call reads AppConfig.serverUrl and AppConfig.apiKey, so both must be
 * set before the first request.
 */
package app.karaoke;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.request.RequestBuilder;

/**
 * The song service's calls. Each one is a plain synchronous GET on AppConfig.serverUrl, so it runs
 * off the UI thread, and gives the response text; an error status throws IOException.
 */
public final class ApiClient {

    /**
     * Page and PageSize are sent as the given strings, with no check here on their range.
     */
    public String getNewKaraoke(String page, String pageSize) throws IOException {
        return get("getNewKaraoke", "Page", page, "PageSize", pageSize);
    }

    public String getHotKaraoke(String page, String pageSize) throws IOException {
        return get("getHotKaraoke", "Page", page, "PageSize", pageSize);
    }

    public String getLikedList(String userId, String page, String pageSize) throws IOException {
        return get("getLikedList", "UserID", userId, "Page", page, "PageSize", pageSize);
    }

    public String getKaraokeByType(String typeId, String page, String pageSize) throws IOException {
        return get("getKaraokeByType", "TypeID", typeId, "Page", page, "PageSize", pageSize);
    }

    public String getKaraokeBySinger(String singerId, String page, String pageSize) throws IOException {
        return get("getKaraokeBySinger", "SingerID", singerId, "Page", page, "PageSize", pageSize);
    }

    public String searchKaraoke(String keyword, String page, String pageSize) throws IOException {
        return get("searchKaraoke", "Keyword", keyword, "Page", page, "PageSize", pageSize);
    }

    public String searchLyric(String keyword, String page, String pageSize) throws IOException {
        return get("searchLyric", "Keyword", keyword, "Page", page, "PageSize", pageSize);
    }

    public String searchSinger(String keyword, String page, String pageSize) throws IOException {
        return get("searchSinger", "Keyword", keyword, "Page", page, "PageSize", pageSize);
    }

    /**
     * Sends only the key, time and signature, with no other parameters.
     */
    public String getSongTypes() throws IOException {
        return get("getSongTypes");
    }

    public String getSingerKaraoke(String page, String pageSize) throws IOException {
        return get("getSingerKaraoke", "Page", page, "PageSize", pageSize);
    }

    /** One song, with this user's like and will-view state. */
    public String getKaraoke(String userId, String karaokeId) throws IOException {
        return get("getKaraoke", "UserID", userId, "KaraID", karaokeId);
    }

    public String askQuestion(String userId, String content) throws IOException {
        return get("askQuestion", "UserID", userId, "Content", content);
    }

    public String getLogs(String userId) throws IOException {
        return get("getLogs", "UserID", userId);
    }

    public String likeKaraoke(String userId, String karaokeId, String status) throws IOException {
        return get("likeKaraoke", "UserID", userId, "KaraID", karaokeId, "Status", status);
    }

    public String willViewKaraoke(String userId, String karaokeId, String status) throws IOException {
        return get("willViewKaraoke", "UserID", userId, "KaraID", karaokeId, "Status", status);
    }

    public String warnKaraoke(String userId, String karaokeId, String content) throws IOException {
        return get("warnKaraoke", "UserID", userId, "KaraID", karaokeId, "Content", content);
    }

    /**
     * namesAndValues must alternate name, value; an odd count makes the loop read past the end and
     * throw ArrayIndexOutOfBoundsException.
     */
    private String get(String call, String... namesAndValues) throws IOException {
        RequestBuilder request = new RequestBuilder(AppConfig.serverUrl + call + "?");
        // Key, Time and Signature always come first. For example, getLogs("7") gives serverUrl +
        // "getLogs?Key=…&Time=…&Signature=…&UserID=7".
        request.addParam("Key", AppConfig.apiKey).addSignature();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // RequestBuilder URL-encodes each value, and a null value is sent as the text "null".
            request.addParam(namesAndValues[i], namesAndValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.toString()).openConnection();
        try {
            // For an error status, HttpURLConnection throws IOException here, so the caller never
            // sees an error body as a result.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; each chunk of up to 4096 bytes is copied
            // as it arrives.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The whole body is decoded as UTF-8 only after it has all been read, so multi-byte
            // characters split across chunks stay whole.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike, so each request releases its connection.
            connection.disconnect();
        }
    }
}
