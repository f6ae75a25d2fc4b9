// Stand-in for the Yandex Mobile Ads SDK internal class yads.jz (compile stand-in: called members only).
package yads;

public class jz {
    public static Object b(android.view.View p0) { return null; }
}
