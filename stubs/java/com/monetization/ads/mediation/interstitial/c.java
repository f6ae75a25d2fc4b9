// Stand-in for the Yandex Mobile Ads SDK class com.monetization.ads.mediation.interstitial.c (compile stand-in: called members only).
package com.monetization.ads.mediation.interstitial;

public class c {
}
