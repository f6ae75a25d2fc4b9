// Stand-in for the Yandex Mobile Ads SDK internal class yads.xg0 (compile stand-in: called members only).
package yads;

public class xg0 {
    public static void a(Object p0, android.content.DialogInterface p1, int p2) {}
}
