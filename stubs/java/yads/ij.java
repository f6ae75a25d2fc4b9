// Stand-in for the Yandex Mobile Ads SDK internal class yads.ij (compile stand-in: called members only).
package yads;

public class ij {
    public static Object a(float p0) { return null; }
}
