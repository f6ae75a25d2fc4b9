// Stand-in for the Yandex Mobile Ads SDK internal class yads.pq (compile stand-in: called members only).
package yads;

public interface pq {
    java.util.List a_7();
}
