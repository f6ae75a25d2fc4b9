// Stand-in for the Yandex Mobile Ads SDK internal class yads.lv (compile stand-in: called members only).
package yads;

public class lv {
}
