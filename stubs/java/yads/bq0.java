// Stand-in for the Yandex Mobile Ads SDK internal class yads.bq0 (compile stand-in: called members only).
package yads;

public class bq0 {
    public static Object a(Object p0, wz1 p1, hq0 p2) { return null; }
}
