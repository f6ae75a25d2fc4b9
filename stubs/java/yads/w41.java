// Stand-in for the Yandex Mobile Ads SDK internal class yads.w41 (compile stand-in: called members only).
package yads;

public class w41 {
    public static boolean a(String p0) { return false; }
}
