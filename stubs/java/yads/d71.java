// Stand-in for the Yandex Mobile Ads SDK internal class yads.d71 (compile stand-in: called members only).
package yads;

public class d71 {
}
