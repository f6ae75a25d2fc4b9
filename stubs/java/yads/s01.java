// Stand-in for the Yandex Mobile Ads SDK internal class yads.s01 (compile stand-in: called members only).
package yads;

public class s01 {
}
