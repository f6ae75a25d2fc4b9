// Stand-in for RevenueCat's PurchasesConfiguration and its Builder (Play store, completed by RevenueCat).
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {
    private final Context context;
    private final String apiKey;
    private final EntitlementVerificationMode verificationMode;

    PurchasesConfiguration(Builder builder) {
        context = builder.context;
        apiKey = builder.apiKey;
        verificationMode = builder.verificationMode;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Fixed to PLAY_STORE; RevenueCat's Builder can choose another store.
     */
    public Store getStore() {
        return Store.PLAY_STORE;
    }

    public Context getContext() {
        return context;
    }

    public PurchasesAreCompletedBy getPurchasesAreCompletedBy() {
        return PurchasesAreCompletedBy.REVENUECAT;
    }

    public EntitlementVerificationMode getVerificationMode() {
        return verificationMode;
    }

    public static class Builder {
        final Context context;
        final String apiKey;
        EntitlementVerificationMode verificationMode = EntitlementVerificationMode.DISABLED;

        public Builder(Context context, String apiKey) {
            this.context = context;
            this.apiKey = apiKey;
        }

        public Builder entitlementVerificationMode(EntitlementVerificationMode mode) {
            verificationMode = mode;
            return this;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(this);
        }
    }
}
