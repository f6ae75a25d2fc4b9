// Stand-in for the Yandex Mobile Ads SDK internal class yads.ri1 (compile stand-in: called members only).
package yads;

public class ri1 {
}
