package app.menu;

/**
 * Holds a menu entry's icon id and its title. Both fields are public and mutable.
 */
public final class SongItem {
    public int iconId;
    public String title;
    public SongItem(int iconId, String title){
        this.iconId = iconId;
        this.title = title;
    }
}
