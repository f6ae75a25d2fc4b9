// Stand-in for the Yandex Mobile Ads SDK internal class yads.j14 (compile stand-in: called members only).
package yads;

public class j14 {
    public static lv b(android.os.Bundle p0) { return null; }
}
