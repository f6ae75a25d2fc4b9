// Stand-in for the Yandex Mobile Ads SDK internal class yads.tf0 (compile stand-in: called members only).
package yads;

public class tf0 {
    public static Object b() { return null; }
    public static Object c() { return null; }
}
