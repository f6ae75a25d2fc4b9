// Stand-in for the Yandex Mobile Ads SDK internal class yads.s85 (compile stand-in: called members only).
package yads;

public class s85 {
}
