// Stand-in for the Yandex Mobile Ads SDK class com.monetization.ads.mediation.appopenad.b_2 (compile stand-in: called members only).
package com.monetization.ads.mediation.appopenad;

public class b_2 {
}
