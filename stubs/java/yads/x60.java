// Stand-in for the Yandex Mobile Ads SDK internal class yads.x60 (compile stand-in: called members only).
package yads;

public class x60 {
}
