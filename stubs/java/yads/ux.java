// Stand-in for the Yandex Mobile Ads SDK internal class yads.ux (compile stand-in: called members only).
package yads;

public interface ux {
    void a(Exception p0);
}
