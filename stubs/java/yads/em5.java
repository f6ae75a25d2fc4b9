// Stand-in for the Yandex Mobile Ads SDK internal class yads.em5 (compile stand-in: called members only).
package yads;

public class em5 {
}
