// Stand-in for the Yandex Mobile Ads SDK internal class yads.jg1 (compile stand-in: called members only).
package yads;

public class jg1 {
    public static Object a(String p0) { return null; }
}
