// Stand-in for the Yandex Mobile Ads SDK internal class yads.r93 (compile stand-in: called members only).
package yads;

public class r93 {
}
