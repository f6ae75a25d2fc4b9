// Stand-in for the Yandex Mobile Ads SDK internal class yads.mr1 (compile stand-in: called members only).
package yads;

public class mr1 {
}
