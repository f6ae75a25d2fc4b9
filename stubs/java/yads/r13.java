// Stand-in for the Yandex Mobile Ads SDK internal class yads.r13 (compile stand-in: called members only).
package yads;

public interface r13 {
    void invoke(Object p0);
}
