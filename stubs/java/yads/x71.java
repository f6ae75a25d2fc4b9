// Stand-in for the Yandex Mobile Ads SDK internal class yads.x71 (compile stand-in: called members only).
package yads;

public class x71 {
}
