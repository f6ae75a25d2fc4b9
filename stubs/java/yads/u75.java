// Stand-in for the Yandex Mobile Ads SDK internal class yads.u75 (compile stand-in: called members only).
package yads;

public class u75 {
    public static Object b() { return null; }
}
