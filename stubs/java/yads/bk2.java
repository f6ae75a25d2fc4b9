// Stand-in for the Yandex Mobile Ads SDK internal class yads.bk2 (compile stand-in: called members only).
package yads;

public interface bk2 {
}
