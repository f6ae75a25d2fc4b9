// Stand-in for the Yandex Mobile Ads SDK internal class yads.i4_2 (compile stand-in: called members only).
package yads;

public class i4_2 {
}
