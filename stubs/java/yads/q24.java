// Stand-in for the Yandex Mobile Ads SDK internal class yads.q24 (compile stand-in: called members only).
package yads;

public class q24 {
}
