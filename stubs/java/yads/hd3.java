// Stand-in for the Yandex Mobile Ads SDK internal class yads.hd3 (compile stand-in: called members only).
package yads;

public class hd3 {
}
