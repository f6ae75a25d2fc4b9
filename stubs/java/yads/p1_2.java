// Stand-in for the Yandex Mobile Ads SDK internal class yads.p1_2 (compile stand-in: called members only).
package yads;

public class p1_2 {
}
