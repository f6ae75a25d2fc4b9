// Stand-in for the Yandex Mobile Ads SDK internal class yads.ud0 (compile stand-in: called members only).
package yads;

public class ud0 {
    public static Object a() { return null; }
    public static Object b() { return null; }
}
