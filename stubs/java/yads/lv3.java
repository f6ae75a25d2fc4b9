// Stand-in for the Yandex Mobile Ads SDK internal class yads.lv3 (compile stand-in: called members only).
package yads;

public interface lv3 {
    void a(int p0);
}
