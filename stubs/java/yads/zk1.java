// Stand-in for the Yandex Mobile Ads SDK internal class yads.zk1 (compile stand-in: called members only).
package yads;

public class zk1 {
    public static Object a(ai1 p0) { return null; }
}
