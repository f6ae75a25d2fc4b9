// Stand-in for the Yandex Mobile Ads SDK internal class yads.m75 (compile stand-in: called members only).
package yads;

public class m75 {
    public static Object a(m75 p0, boolean p1) { return null; }
    public static Object a(m75 p0, ko1 p1) { return null; }
    public static Object a(m75 p0, xb5 p1) { return null; }
    public static Object b(m75 p0, ko1 p1) { return null; }
}
