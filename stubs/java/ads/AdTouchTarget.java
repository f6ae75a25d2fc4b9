// Stand-in for a Yandex Mobile Ads SDK internal touch target (renamed) ads.AdTouchTarget, handed to yads.ah1.a by app/callbacks/TouchDispatcher kind 1 (compile stand-in: called members only).
package ads;

public class AdTouchTarget {
}
