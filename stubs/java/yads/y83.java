// Stand-in for the Yandex Mobile Ads SDK internal class yads.y83 (compile stand-in: called members only).
package yads;

public class y83 {
    public static lv a(android.os.Bundle p0) { return null; }
}
