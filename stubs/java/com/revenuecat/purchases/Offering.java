// Stand-in for RevenueCat's Offering (with its paywall components holder).
package com.revenuecat.purchases;

import java.util.List;

public class Offering {
    private final String identifier;
    private final List<Package> availablePackages;
    private final PaywallComponents paywallComponents;

    public Offering(String identifier, List<Package> availablePackages, PaywallComponents paywallComponents) {
        this.identifier = identifier;
        this.availablePackages = availablePackages;
        this.paywallComponents = paywallComponents;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }

    public PaywallComponents getPaywallComponents() {
        return paywallComponents;
    }

    public static class PaywallComponents {
        private final Object data;

        public PaywallComponents(Object data) {
            this.data = data;
        }

        public Object getDataOrNull() {
            return data;
        }
    }
}
