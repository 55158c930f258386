package util.helpers;

public final class HostUtils {
    /** The song service's address on the given host, ending in a slash. */
    public static String getServerUrl(char[] hostChars) {
        return "http://" + new String(hostChars) + "/KaraokeService/";
    }
}
