// Stand-in for the Yandex Mobile Ads SDK class com.monetization.ads.mediation.appopenad.b_2 (compile stand-in: called members only).
package com.monetization.ads.mediation.appopenad;

public class b_2 {
    public static Object a(yads.m72 p0, b_2 p1, yads.zf3 p2) { return null; }
}
