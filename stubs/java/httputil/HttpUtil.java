// Stand-in for the OkHttp header parsing helpers (renamed) httputil.HttpUtil (compile stand-in: called members only).
package httputil;

public final class HttpUtil {
    public static int parseSeconds(int defaultValue, String value) {
        return defaultValue;
    }
}
