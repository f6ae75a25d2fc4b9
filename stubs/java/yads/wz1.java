// Stand-in for the Yandex Mobile Ads SDK internal class yads.wz1 (compile stand-in: called members only).
package yads;

public class wz1 {
}
