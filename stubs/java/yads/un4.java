// Stand-in for the Yandex Mobile Ads SDK internal class yads.un4 (compile stand-in: called members only).
package yads;

public class un4 {
    public static Object a() { return null; }
}
