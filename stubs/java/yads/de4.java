// Stand-in for the Yandex Mobile Ads SDK internal class yads.de4 (compile stand-in: called members only).
package yads;

public class de4 {
}
