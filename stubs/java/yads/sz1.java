// Stand-in for the Yandex Mobile Ads SDK internal class yads.sz1 (compile stand-in: called members only).
package yads;

public class sz1 {
}
