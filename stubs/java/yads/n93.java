// Stand-in for the Yandex Mobile Ads SDK internal class yads.n93 (compile stand-in: called members only).
package yads;

public class n93 {
    public void a(xk2 p0, r93 p1) {}
}
