// Stand-in for the Yandex Mobile Ads SDK internal class yads.v54 (compile stand-in: called members only).
package yads;

public class v54 {
    public static Object a() { return null; }
}
