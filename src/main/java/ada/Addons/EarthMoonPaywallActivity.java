/*
 * Hosts a RevenueCat paywall from a translucent, title-less activity for an offering that
 * PaywallCoordinator prepared under the id passed in the intent extra. onCreate finishes at once
 * when no offering is found for that id; the call there passes false, and the call in onResume
 * passes true. onResume launches the paywall at most once, and paywallLaunched is saved in the
 * instance state so a recreated activity does not launch it again. onActivityResult hands any
 * purchased or restored customer info to RightsManager, shows a toast for errors or an empty
 * restore, and finishes. Unless the configuration is changing, onDestroy posts a
 * RequestTimeoutTask for the same id.
 */
package ada.Addons;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.deluxeware.earthmoon.wp.R;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;

import app.clouds.PaywallCoordinator;
import app.clouds.PaywallLayoutPicker;
import app.clouds.RequestTimeoutTask;
import app.clouds.RightsManager;

public final class EarthMoonPaywallActivity extends ComponentActivity implements PaywallResultHandler {

    /**
     * Bundle key that carries paywallLaunched across recreation, so a rotated activity waits for
     * the result instead of opening a second paywall.
     */
    private static final String STATE_PAYWALL_LAUNCHED = "revenuecat_paywall_launched";

    /**
     * Read from the "earthmoon_prepared_paywall" extra, and 0 when the extra is absent.
     */
    public long preparedPaywallId;
    public PaywallActivityLauncher paywallLauncher;
    public boolean paywallLaunched;

    @Override
    public final void onCreate(Bundle loadState) {
        // The theme has to be set before super.onCreate, or the window is created with the default
        // opaque theme.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
    
        super.onCreate(loadState);

        MyBillingManager.is_action = true;

        MyBillingManager.refreshEntitlements(this);

        paywallLauncher = new PaywallActivityLauncher(this, this);

        paywallLaunched = loadState != null && loadState.getBoolean(STATE_PAYWALL_LAUNCHED, false);

        preparedPaywallId = getIntent().getLongExtra("earthmoon_prepared_paywall", 0L);

        // Only a fresh start is checked here; a restored instance whose paywall is already open
        // must stay alive to receive the result.
        if (!paywallLaunched && PaywallCoordinator.takePreparedOffering(preparedPaywallId, false) == null) {
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_PAYWALL_LAUNCHED, paywallLaunched);
    
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Guards against relaunching when the paywall activity returns and this activity resumes
        // again.
        if (paywallLaunched || isFinishing() || isDestroyed()) {
            return;
        }

        Offering offering = PaywallCoordinator.takePreparedOffering(preparedPaywallId, true);

        // Users who are already ad-free never see the paywall.
        if (offering == null || MyBillingManager.hasNoAds(this)) {
            finish();
            return;
        }

        // The flag is set before launching, so a failed launch is not retried when the activity
        // resumes later.
        paywallLaunched = true;

        try {
            paywallLauncher.launch(offering, null,
                    true, true, PaywallLayoutPicker.buildLayoutVariables(this));
        } catch (RuntimeException paywallLaunchFailure) {
            Toast.makeText(this, R.string.billing_paywall_unavailable, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Leaving before the paywall opens ends this host activity, but a configuration change
        // does not, because the activity is recreated and restores its flag.
        if (paywallLaunched || isChangingConfigurations()) {
            return;
        }
    
        finish();
    }

    @Override
    public final void onDestroy() {
        if (!isChangingConfigurations()) {
            // Only posted on a real finish, so the prepared entry for this id is not handled while
            // the activity is only being recreated.
            long preparedId = preparedPaywallId;
            MyBillingManager.mainHandler.post(new RequestTimeoutTask(preparedId));
        }
    
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(PaywallResult paywallResult) {
        Handler mainHandler = RightsManager.mainHandler;
        RightsManager revenueCat;
        // Reads the shared instance under the RightsManager class lock, the same lock
        // MyBillingManager uses when it creates that instance.
        synchronized (RightsManager.class) {
            revenueCat = RightsManager.instance;
        }

        CustomerInfo customerInfo = null;

        // Only Purchased and Restored results carry customer info; other results skip
        // applyCustomerInfo.
        if (paywallResult instanceof PaywallResult.Purchased) {
            customerInfo = ((PaywallResult.Purchased) paywallResult).getCustomerInfo();
        } else if (paywallResult instanceof PaywallResult.Restored) {
            customerInfo = ((PaywallResult.Restored) paywallResult).getCustomerInfo();
        }

        if (customerInfo != null && revenueCat != null) {
            revenueCat.applyCustomerInfo(customerInfo, true);
        }

        if (paywallResult instanceof PaywallResult.Error) {
            Toast.makeText(this, R.string.billing_paywall_unavailable, Toast.LENGTH_SHORT).show();
        }

        // Every path finishes the activity; only a restore that leaves the user without the
        // ad-free flag also shows billing_restore_empty.
        if (!(paywallResult instanceof PaywallResult.Restored) || MyBillingManager.hasNoAds(this)) {
            finish();
            return;
        }

        Toast.makeText(this, R.string.billing_restore_empty, Toast.LENGTH_SHORT).show();
        finish();
    }
}
