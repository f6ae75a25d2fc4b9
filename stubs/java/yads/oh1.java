// Stand-in for the Yandex Mobile Ads SDK internal class yads.oh1 (compile stand-in: called members only).
package yads;

public class oh1 {
}
