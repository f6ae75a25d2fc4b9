// Stand-in for the Yandex Mobile Ads SDK internal class yads.uf3 (compile stand-in: called members only).
package yads;

public class uf3 {
    public static Object c() { return null; }
}
