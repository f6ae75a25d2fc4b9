// Stand-in for the Yandex Mobile Ads SDK internal class yads.zz0 (compile stand-in: called members only).
package yads;

public class zz0 {
    public static Object a(String p0) { return null; }
}
