// Stand-in for the Yandex Mobile Ads SDK internal class yads.w1_2 (compile stand-in: called members only).
package yads;

public class w1_2 {
}
