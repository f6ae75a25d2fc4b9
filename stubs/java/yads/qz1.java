// Stand-in for the Yandex Mobile Ads SDK internal class yads.qz1 (compile stand-in: called members only).
package yads;

public class qz1 {
}
