// Stand-in for the Yandex Mobile Ads SDK internal class yads.u93 (compile stand-in: called members only).
package yads;

public class u93 {
    public static Object a(yads.v93 p0, yads.b93 p1) { return null; }
}
