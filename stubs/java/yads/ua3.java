// Stand-in for the Yandex Mobile Ads SDK internal class yads.ua3 (compile stand-in: called members only).
package yads;

public class ua3 {
    public static Object a(yads.ua3 p0, yads.im5 p1, yads.em5 p2) { return null; }
}
