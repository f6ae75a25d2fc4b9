// Stand-in for the Yandex Mobile Ads SDK internal class yads.i31 (compile stand-in: called members only).
package yads;

public class i31 {
    public static Object a(String p0) { return null; }
}
