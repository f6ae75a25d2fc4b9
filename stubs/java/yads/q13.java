// Stand-in for the Yandex Mobile Ads SDK internal class yads.q13 (compile stand-in: called members only).
package yads;

public interface q13 {
    boolean a(Object p0);
}
