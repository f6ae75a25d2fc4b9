// Stand-in for RevenueCat UI's PaywallActivityLauncher: the purchase attempt ends without a purchase (an Error result, delivered on the main looper).
package com.revenuecat.purchases.ui.revenuecatui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.PurchasesError;
import java.util.Map;

public class PaywallActivityLauncher {
    private final PaywallResultHandler resultHandler;

    public PaywallActivityLauncher(Activity activity, PaywallResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void launch(Offering offering, Object fontProvider, boolean shouldDisplayDismissButton, boolean edgeToEdge,
            Map customVariables) {
        new Handler(Looper.getMainLooper()).post(() ->
                resultHandler.onActivityResult(new PaywallResult.Error(new PurchasesError("Purchase not completed"))));
    }
}
