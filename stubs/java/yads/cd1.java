// Stand-in for the Yandex Mobile Ads SDK internal class yads.cd1 (compile stand-in: called members only).
package yads;

public class cd1 {
}
