// Stand-in for the Yandex Mobile Ads SDK internal class yads.wj2 (compile stand-in: called members only).
package yads;

public class wj2 {
}
