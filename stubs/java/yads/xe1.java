// Stand-in for the Yandex Mobile Ads SDK internal class yads.xe1 (compile stand-in: called members only).
package yads;

public class xe1 {
    public static Object a(Object p0) { return null; }
}
