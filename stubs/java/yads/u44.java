// Stand-in for the Yandex Mobile Ads SDK internal class yads.u44 (compile stand-in: called members only).
package yads;

public class u44 {
    public static Object a() { return null; }
}
