// Stand-in for the Yandex Mobile Ads SDK internal class yads.n82 (compile stand-in: called members only).
package yads;

public class n82 {
}
