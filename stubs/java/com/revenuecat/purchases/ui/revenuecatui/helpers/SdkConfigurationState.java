// Stand-in for the RevenueCat paywall UI SdkConfigurationState com.revenuecat.purchases.ui.revenuecatui.helpers.SdkConfigurationState (compile stand-in: called members only).
package com.revenuecat.purchases.ui.revenuecatui.helpers;

public class SdkConfigurationState {
}
