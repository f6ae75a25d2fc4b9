// Stand-in for the Yandex Mobile Ads SDK internal class yads.t40 (compile stand-in: called members only).
package yads;

public class t40 {
    public Object a(Object p0, yads.fs p1, yads.w25 p2) { return null; }
}
