// Stand-in for the Yandex Mobile Ads SDK internal class yads.x65 (compile stand-in: called members only).
package yads;

public class x65 {
    public static lv a(android.os.Bundle p0) { return null; }
}
