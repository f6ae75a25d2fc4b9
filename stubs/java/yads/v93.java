// Stand-in for the Yandex Mobile Ads SDK internal class yads.v93 (compile stand-in: called members only).
package yads;

public class v93 {
}
