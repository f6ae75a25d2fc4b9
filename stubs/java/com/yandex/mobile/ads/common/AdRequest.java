// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.common.AdRequest (plain: holds the ad unit id).
package com.yandex.mobile.ads.common;

public class AdRequest {
    public final String adUnitId;

    AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
