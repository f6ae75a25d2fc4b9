// Stand-in for the Yandex Mobile Ads SDK internal class yads.dz3 (compile stand-in: called members only).
package yads;

public class dz3 {
    public void a(android.view.View p0) {}
}
