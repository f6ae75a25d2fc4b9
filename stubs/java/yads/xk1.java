// Stand-in for the Yandex Mobile Ads SDK internal class yads.xk1 (compile stand-in: called members only).
package yads;

public class xk1 {
}
