// Stand-in for the Yandex Mobile Ads SDK internal class yads.su0 (compile stand-in: called members only).
package yads;

public class su0 {
    public static Object a(su0 p0, Object p1, bq0 p2, String p3, xb5 p4) { return null; }
}
