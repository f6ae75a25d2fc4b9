// Stand-in for the Yandex Mobile Ads SDK internal class yads.k40 (compile stand-in: called members only).
package yads;

public class k40 {
}
