// Stand-in for the Yandex Mobile Ads SDK internal class yads.y51 (compile stand-in: called members only).
package yads;

public class y51 {
}
