// Stand-in for the Yandex Mobile Ads SDK internal class yads.cm (compile stand-in: called members only).
package yads;

public class cm {
    public static Object a(long p0) { return null; }
    public static Object b(yads.h62 p0, yads.ei0 p1) { return null; }
}
