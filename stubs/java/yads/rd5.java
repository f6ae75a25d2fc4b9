// Stand-in for the Yandex Mobile Ads SDK internal class yads.rd5 (compile stand-in: called members only).
package yads;

public class rd5 {
}
