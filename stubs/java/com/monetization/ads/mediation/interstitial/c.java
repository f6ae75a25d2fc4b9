// Stand-in for the Yandex Mobile Ads SDK class com.monetization.ads.mediation.interstitial.c (compile stand-in: called members only).
package com.monetization.ads.mediation.interstitial;

public class c {
    public static Object a(yads.m72 p0, c p1, yads.zf3 p2) { return null; }
}
