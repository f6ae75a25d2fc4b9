// Stand-in for the Yandex Mobile Ads SDK internal class yads.zh (compile stand-in: called members only).
package yads;

public class zh {
    public static Object a(Object p0) { return null; }
}
