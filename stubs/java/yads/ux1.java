// Stand-in for the Yandex Mobile Ads SDK internal class yads.ux1 (compile stand-in: called members only).
package yads;

public class ux1 {
    public static void a(java.util.List p0, t34 p1) {}
}
