// Stand-in for the Yandex Mobile Ads SDK internal class yads.ei0 (compile stand-in: called members only).
package yads;

public class ei0 {
}
