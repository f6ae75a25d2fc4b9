// Stand-in for the Yandex Mobile Ads SDK internal class yads.pk (compile stand-in: called members only).
package yads;

public class pk {
    public static Object a(int p0) { return null; }
    public static Object b(int p0) { return null; }
}
