// Stand-in for the Yandex Mobile Ads SDK internal class yads.n61 (compile stand-in: called members only).
package yads;

public class n61 {
}
