// Stand-in for the Yandex Mobile Ads SDK internal class yads.cm (compile stand-in: called members only).
package yads;

public class cm {
    public void a(long p0) {}
    public void b(h62 p0, ei0 p1) {}
}
