// Stand-in for the Yandex Mobile Ads SDK internal class yads.gu4 (compile stand-in: called members only).
package yads;

public class gu4 {
}
