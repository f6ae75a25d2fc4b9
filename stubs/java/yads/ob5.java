// Stand-in for the Yandex Mobile Ads SDK internal class yads.ob5 (compile stand-in: called members only).
package yads;

public interface ob5 {
    lv a(android.os.Bundle p0);
}
