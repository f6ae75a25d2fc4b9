// Stand-in for the Yandex Mobile Ads SDK internal class yads.kz4 (compile stand-in: called members only).
package yads;

public interface kz4 {
    Object get();
}
