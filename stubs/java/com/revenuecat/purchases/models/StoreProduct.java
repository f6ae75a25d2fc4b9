// Stand-in for RevenueCat's StoreProduct.
package com.revenuecat.purchases.models;

import com.revenuecat.purchases.ProductType;

public class StoreProduct {
    private final String id;
    private final ProductType type;
    private final SubscriptionOption defaultOption;
    private final Period period;

    public StoreProduct(String id, ProductType type, SubscriptionOption defaultOption, Period period) {
        this.id = id;
        this.type = type;
        this.defaultOption = defaultOption;
        this.period = period;
    }

    public String getId() {
        return id;
    }

    public ProductType getType() {
        return type;
    }

    public SubscriptionOption getDefaultOption() {
        return defaultOption;
    }

    public Period getPeriod() {
        return period;
    }
}
