// Stand-in for the RevenueCat paywall UI PaywallActivityArgs com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityArgs (compile stand-in: called members only).
package com.revenuecat.purchases.ui.revenuecatui.activity;

public class PaywallActivityArgs {
}
