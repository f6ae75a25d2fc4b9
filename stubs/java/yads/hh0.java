// Stand-in for the Yandex Mobile Ads SDK internal class yads.hh0 (compile stand-in: called members only).
package yads;

public class hh0 {
}
