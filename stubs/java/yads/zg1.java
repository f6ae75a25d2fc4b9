// Stand-in for the Yandex Mobile Ads SDK internal class yads.zg1 (compile stand-in: called members only).
package yads;

public class zg1 {
}
