// Stand-in for the Yandex Mobile Ads SDK internal class yads.q1_2 (compile stand-in: called members only).
package yads;

public class q1_2 {
}
