// Stand-in for the Yandex Mobile Ads SDK internal class yads.z94 (compile stand-in: called members only).
package yads;

public class z94 {
    public static Object a(z94 p0, n5_2 p1) { return null; }
    public static Object a(z94 p0, og4 p1) { return null; }
}
