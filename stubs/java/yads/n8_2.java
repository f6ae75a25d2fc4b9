// Stand-in for the Yandex Mobile Ads SDK internal class yads.n8_2 (compile stand-in: called members only).
package yads;

public class n8_2 {
}
