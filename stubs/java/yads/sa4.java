// Stand-in for the Yandex Mobile Ads SDK internal class yads.sa4 (compile stand-in: called members only).
package yads;

public class sa4 {
}
