// Stand-in for the Yandex Mobile Ads SDK internal class yads.b93 (compile stand-in: called members only).
package yads;

public class b93 {
}
