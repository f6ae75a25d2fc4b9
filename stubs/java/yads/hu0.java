// Stand-in for the Yandex Mobile Ads SDK internal class yads.hu0 (compile stand-in: called members only).
package yads;

public class hu0 {
    public static Object a(Integer p0, Object p1, java.util.List p2) { return null; }
    public static Object a(Integer p0, bq0 p1, String p2, Object p3, org.json.JSONArray p4) { return null; }
}
