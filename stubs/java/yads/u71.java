// Stand-in for the Yandex Mobile Ads SDK internal class yads.u71 (compile stand-in: called members only).
package yads;

public class u71 {
}
