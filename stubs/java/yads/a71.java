// Stand-in for the Yandex Mobile Ads SDK internal class yads.a71 (compile stand-in: called members only).
package yads;

public class a71 {
}
