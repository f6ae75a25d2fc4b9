// Stand-in for the Yandex Mobile Ads SDK internal class yads.n5_2 (compile stand-in: called members only).
package yads;

public class n5_2 {
}
