// Stand-in for the Yandex Mobile Ads SDK internal class yads.hu0 (compile stand-in: called members only).
package yads;

public class hu0 {
}
