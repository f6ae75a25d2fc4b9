// Stand-in for the Yandex Mobile Ads SDK internal class yads.yl1 (compile stand-in: called members only).
package yads;

public class yl1 {
    public static Object a(String p0) { return null; }
}
