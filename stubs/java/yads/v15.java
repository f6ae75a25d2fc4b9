// Stand-in for the Yandex Mobile Ads SDK internal class yads.v15 (compile stand-in: called members only).
package yads;

public class v15 {
    public static Object a(android.widget.TextView p0, int p1) { return null; }
    public static Object a(android.widget.TextView p0, sz1 p1, sz1 p2, sz1 p3, wz1 p4, org.json.JSONObject p5) { return null; }
}
