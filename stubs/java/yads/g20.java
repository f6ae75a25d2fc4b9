// Stand-in for the Yandex Mobile Ads SDK internal class yads.g20 (compile stand-in: called members only).
package yads;

public class g20 {
}
