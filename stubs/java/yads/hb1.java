// Stand-in for the Yandex Mobile Ads SDK internal class yads.hb1 (compile stand-in: called members only).
package yads;

public class hb1 {
}
