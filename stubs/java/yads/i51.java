// Stand-in for the Yandex Mobile Ads SDK internal class yads.i51 (compile stand-in: called members only).
package yads;

public class i51 {
}
