// Stand-in for the Yandex Mobile Ads SDK internal class yads.e12 (compile stand-in: called members only).
package yads;

public class e12 {
}
