/*
 * Reports whether a purchase flow ended in success or in failure.
 */
package app.clouds;

public interface PurchaseCallback {

    void onSuccess();

    void onFailure();
}
