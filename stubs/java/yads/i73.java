// Stand-in for the Yandex Mobile Ads SDK internal class yads.i73 (compile stand-in: called members only).
package yads;

public interface i73 {
    Object get();
}
