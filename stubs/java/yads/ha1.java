// Stand-in for the Yandex Mobile Ads SDK internal class yads.ha1 (compile stand-in: called members only).
package yads;

public class ha1 {
    public static Object a() { return null; }
}
