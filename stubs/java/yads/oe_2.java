// Stand-in for the Yandex Mobile Ads SDK internal class yads.oe_2 (compile stand-in: called members only).
package yads;

public class oe_2 {
}
