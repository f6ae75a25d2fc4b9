// Stand-in for the Yandex Mobile Ads SDK internal class yads.yd3 (compile stand-in: called members only).
package yads;

public class yd3 {
}
