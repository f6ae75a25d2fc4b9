// Stand-in for the Yandex Mobile Ads SDK internal class yads.q0_2 (compile stand-in: called members only).
package yads;

public class q0_2 {
    public static void a(q0_2 p0) {}
}
