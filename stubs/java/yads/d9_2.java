// Stand-in for the Yandex Mobile Ads SDK internal class yads.d9_2 (compile stand-in: called members only).
package yads;

public class d9_2 {
}
