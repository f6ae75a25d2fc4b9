// Stand-in for the Yandex Mobile Ads SDK internal class yads.nf4 (compile stand-in: called members only).
package yads;

public class nf4 {
    public void a(int p0) {}
}
