// Stand-in for the Yandex Mobile Ads SDK internal class yads.sw (compile stand-in: called members only).
package yads;

public class sw {
}
