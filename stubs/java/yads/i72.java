// Stand-in for the Yandex Mobile Ads SDK internal class yads.i72 (compile stand-in: called members only).
package yads;

public class i72 {
}
