// Stand-in for the Yandex Mobile Ads SDK internal class yads.s93 (compile stand-in: called members only).
package yads;

public interface s93 {
    void a(fs p0, w25 p1);
}
