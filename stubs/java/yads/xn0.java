// Stand-in for the Yandex Mobile Ads SDK internal class yads.xn0 (compile stand-in: called members only).
package yads;

public class xn0 {
    public static Object a(Object p0) { return null; }
}
