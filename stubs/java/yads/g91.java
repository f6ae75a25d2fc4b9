// Stand-in for the Yandex Mobile Ads SDK internal class yads.g91 (compile stand-in: called members only).
package yads;

public class g91 {
}
