// Stand-in for the Yandex Mobile Ads SDK internal class yads.iu0 (compile stand-in: called members only).
package yads;

public class iu0 {
}
