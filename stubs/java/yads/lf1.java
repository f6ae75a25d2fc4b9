// Stand-in for the Yandex Mobile Ads SDK internal class yads.lf1 (compile stand-in: called members only).
package yads;

public interface lf1 {
}
