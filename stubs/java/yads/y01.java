// Stand-in for the Yandex Mobile Ads SDK internal class yads.y01 (compile stand-in: called members only).
package yads;

public class y01 {
    public static Object a(String p0) { return null; }
}
