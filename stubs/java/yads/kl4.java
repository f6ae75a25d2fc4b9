// Stand-in for the Yandex Mobile Ads SDK internal class yads.kl4 (compile stand-in: called members only).
package yads;

public class kl4 {
    public static Object a(qa4 p0) { return null; }
}
