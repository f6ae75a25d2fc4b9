// Stand-in for the Yandex Mobile Ads SDK internal class yads.ge4 (compile stand-in: called members only).
package yads;

public class ge4 {
}
