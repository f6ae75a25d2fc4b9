// Stand-in for the Yandex Mobile Ads SDK internal class yads.dh0 (compile stand-in: called members only).
package yads;

public class dh0 {
}
