// Stand-in for the Yandex Mobile Ads SDK internal class yads.ca_2 (compile stand-in: called members only).
package yads;

public class ca_2 {
}
