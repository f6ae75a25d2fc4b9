// Stand-in for RevenueCat UI's CustomVariableValue (String variant).
package com.revenuecat.purchases.ui.revenuecatui;

public abstract class CustomVariableValue {
    public static class String extends CustomVariableValue {
        public final java.lang.String value;

        public String(java.lang.String value) {
            this.value = value;
        }
    }
}
