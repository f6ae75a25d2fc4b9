// Stand-in for the Yandex Mobile Ads SDK internal class yads.y61 (compile stand-in: called members only).
package yads;

public class y61 {
    public static Object a(String p0) { return null; }
}
