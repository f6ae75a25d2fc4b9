// Stand-in for the Yandex Mobile Ads SDK internal class yads.t40 (compile stand-in: called members only).
package yads;

public class t40 {
    public void a(Object p0, fs p1, w25 p2) {}
}
