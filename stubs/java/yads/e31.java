// Stand-in for the Yandex Mobile Ads SDK internal class yads.e31 (compile stand-in: called members only).
package yads;

public class e31 {
}
