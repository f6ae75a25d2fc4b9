// Stand-in for the Yandex Mobile Ads SDK internal class yads.y41 (compile stand-in: called members only).
package yads;

public class y41 {
    public static Object a(String p0) { return null; }
}
