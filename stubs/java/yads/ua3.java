// Stand-in for the Yandex Mobile Ads SDK internal class yads.ua3 (compile stand-in: called members only).
package yads;

public class ua3 {
    public static void a(ua3 p0, im5 p1, em5 p2) {}
}
