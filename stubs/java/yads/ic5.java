// Stand-in for the Yandex Mobile Ads SDK internal class yads.ic5 (compile stand-in: called members only).
package yads;

public class ic5 {
}
