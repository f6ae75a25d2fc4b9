// Stand-in for the Yandex Mobile Ads SDK internal class yads.qa4 (compile stand-in: called members only).
package yads;

public class qa4 {
}
