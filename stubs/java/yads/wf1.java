// Stand-in for the Yandex Mobile Ads SDK internal class yads.wf1 (compile stand-in: called members only).
package yads;

public class wf1 {
    public static boolean a(Double p0) { return false; }
}
