// Stand-in for the Yandex Mobile Ads SDK internal class yads.ca_2 (compile stand-in: called members only).
package yads;

public class ca_2 {
    public static Object a(q24 p0, String p1, java.util.Map p2, de4 p3) { return null; }
}
