// Stand-in for the Yandex Mobile Ads SDK internal class yads.c70 (compile stand-in: called members only).
package yads;

public class c70 {
}
