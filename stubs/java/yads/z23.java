// Stand-in for the Yandex Mobile Ads SDK internal class yads.z23 (compile stand-in: called members only).
package yads;

public class z23 {
    public static Object a(android.content.Context p0, String p1, String p2) { return null; }
}
