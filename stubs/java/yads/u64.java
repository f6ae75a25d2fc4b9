// Stand-in for the Yandex Mobile Ads SDK internal class yads.u64 (compile stand-in: called members only).
package yads;

public class u64 {
    public static Object a() { return null; }
}
