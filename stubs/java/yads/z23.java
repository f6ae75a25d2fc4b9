// Stand-in for the Yandex Mobile Ads SDK internal class yads.z23 (compile stand-in: called members only).
package yads;

public class z23 {
}
