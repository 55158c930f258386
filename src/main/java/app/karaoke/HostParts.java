package app.karaoke;

/**
 * The song server's host and port, from the setting karaoke.host (a system property); this machine
 * when it is not set.
 */
public final class HostParts {
    public static final char[] hostChars = System.getProperty("karaoke.host", "localhost:8090").toCharArray();
}
