// Stand-in for Google Play Billing's obfuscated PurchasesUpdatedListener w7.t_2.
package w7;

import java.util.List;

public interface t_2 {
    void onPurchasesUpdated(j_2 billingResult, List purchases);
}
