package app.karaoke;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Pair;
import app.model.Profile;
import app.model.Record;

/**
 * Reads the items of a response's "ListKara" array.
 */
public final class JsonParser {

    /** A song: id, name, singer, image, like and view counts. */
    public Record parseKaraoke(JSONObject item) throws JSONException {
        Record record = new Record();
        record.setId(item.getString("ID"));
        record.setTitle(item.getString("Name"));
        record.setArtist(item.getString("Singer"));
        record.setImage(item.getString("Image"));
        record.setLikeCount(item.getString("LikeCount"));
        record.setViewCount(item.getString("ViewCount"));
        return record;
    }

    /** A song type: its id first, its name second. */
    public Pair parseSongType(JSONObject item) throws JSONException {
        Pair pair = new Pair();
        pair.setFirst(item.getString("ID"));
        pair.setSecond(item.getString("Name"));
        return pair;
    }

    /** A singer: id and name. */
    public Profile parseSinger(JSONObject item) throws JSONException {
        Profile profile = new Profile();
        profile.setId(item.getString("ID"));
        profile.setName(item.getString("Name"));
        return profile;
    }
}
