// Stand-in for the Yandex Mobile Ads SDK internal class yads.zn1 (compile stand-in: called members only).
package yads;

public class zn1 {
    public static Object a(String p0) { return null; }
}
