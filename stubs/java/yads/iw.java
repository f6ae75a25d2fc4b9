// Stand-in for the Yandex Mobile Ads SDK internal class yads.iw (compile stand-in: called members only).
package yads;

public interface iw {
}
