// Stand-in for the Yandex Mobile Ads SDK interface com.yandex.mobile.ads.common.ImpressionData (plain; no member is called).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
