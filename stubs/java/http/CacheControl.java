// Stand-in for the OkHttp CacheControl (renamed) http.CacheControl (compile stand-in: called members only).
package http;

public class CacheControl {
    public CacheControl(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds, boolean isPrivate, boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds, boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue) {
    }
}
