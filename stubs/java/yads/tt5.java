// Stand-in for the Yandex Mobile Ads SDK internal class yads.tt5 (compile stand-in: called members only).
package yads;

public class tt5 {
    public static Object a() { return null; }
    public static Object b() { return null; }
}
