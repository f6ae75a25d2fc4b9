// Stand-in for the Yandex Mobile Ads SDK internal class yads.qe_2 (compile stand-in: called members only).
package yads;

public class qe_2 {
}
