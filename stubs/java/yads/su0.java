// Stand-in for the Yandex Mobile Ads SDK internal class yads.su0 (compile stand-in: called members only).
package yads;

public class su0 {
}
