// Stand-in for the Yandex Mobile Ads SDK internal class yads.u93 (compile stand-in: called members only).
package yads;

public class u93 {
    public void a(v93 p0, b93 p1) {}
    public Object a(v93 p0, r93 p1, b93 p2) { return null; }
}
