// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity (compile stand-in: called members only).
package com.yandex.mobile.ads.features.debugpanel.ui;

public class IntegrationInspectorActivity {
    public static void j(IntegrationInspectorActivity p0, android.view.View p1) {}
}
