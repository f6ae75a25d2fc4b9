// Stand-in for the Yandex Mobile Ads SDK internal class yads.w25 (compile stand-in: called members only).
package yads;

public class w25 {
}
