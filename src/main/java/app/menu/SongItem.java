package app.menu;

/**
 * Holds a song id and its title. Both fields are public and mutable.
 */
public final class SongItem {
    public int songId;
    public String title;
    public SongItem(int songId, String title){
        this.songId = songId;
        this.title = title;
    }
}
