// Stand-in for the Yandex Mobile Ads SDK internal class yads.m75 (compile stand-in: called members only).
package yads;

public class m75 {
    public static Object a(yads.m75 p0, boolean p1) { return null; }
    public static Object a(yads.m75 p0, yads.ko1 p1) { return null; }
    public static Object a(yads.m75 p0, yads.xb5 p1) { return null; }
    public static Object b(yads.m75 p0, yads.ko1 p1) { return null; }
}
