// Stand-in for the Yandex Mobile Ads SDK internal class yads.av0 (compile stand-in: called members only).
package yads;

public class av0 {
    public static Object a(av0 p0, bq0 p1, java.util.ArrayList p2, Object p3, xb5 p4) { return null; }
}
