// Stand-in for the Yandex Mobile Ads SDK internal class yads.pj0 (compile stand-in: called members only).
package yads;

public class pj0 {
    public void b(int p0) {}
}
