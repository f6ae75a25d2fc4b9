// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.common.AdError (plain: description).
package com.yandex.mobile.ads.common;

public class AdError {
    public String getDescription() {
        return "";
    }
}
