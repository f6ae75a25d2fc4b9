// Stand-in for the Yandex Mobile Ads SDK internal class yads.zf1 (compile stand-in: called members only).
package yads;

public class zf1 {
    public static Object a(Object p0) { return null; }
}
