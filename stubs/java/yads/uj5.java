// Stand-in for the Yandex Mobile Ads SDK internal class yads.uj5 (compile stand-in: called members only).
package yads;

public class uj5 {
    public void a(Object p0, long p1) {}
    public void b(h62 p0, ei0 p1) {}
}
