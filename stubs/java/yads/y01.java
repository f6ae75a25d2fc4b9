// Stand-in for the Yandex Mobile Ads SDK internal class yads.y01 (compile stand-in: called members only).
package yads;

public class y01 {
}
