// Stand-in for the Yandex Mobile Ads SDK internal class yads.kv (compile stand-in: called members only).
package yads;

public interface kv {
    boolean a(java.util.List p0);
}
