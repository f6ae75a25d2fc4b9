// Stand-in for the Yandex Mobile Ads SDK internal class yads.wl (compile stand-in: called members only).
package yads;

public class wl {
    public void a(int p0) {}
}
