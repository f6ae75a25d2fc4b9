// Stand-in for the Yandex Mobile Ads SDK internal class yads.xq (compile stand-in: called members only).
package yads;

public class xq {
}
