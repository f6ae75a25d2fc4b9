// Stand-in for the Yandex Mobile Ads SDK internal class yads.og4 (compile stand-in: called members only).
package yads;

public class og4 {
}
