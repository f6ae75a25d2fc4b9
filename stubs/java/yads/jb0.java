// Stand-in for the Yandex Mobile Ads SDK internal class yads.jb0 (compile stand-in: called members only).
package yads;

public class jb0 {
    public static lv a(android.os.Bundle p0) { return null; }
}
