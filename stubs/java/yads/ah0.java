// Stand-in for the Yandex Mobile Ads SDK internal class yads.ah0 (compile stand-in: called members only).
package yads;

public class ah0 {
}
