// Stand-in for the Yandex Mobile Ads SDK internal class yads.rl5 (compile stand-in: called members only).
package yads;

public class rl5 {
    public static Object a(rl5 p0, String p1) { return null; }
    public static Object a(rl5 p0, hh0 p1) { return null; }
    public static Object b(rl5 p0, String p1) { return null; }
}
