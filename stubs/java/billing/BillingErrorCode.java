// Stand-in for the Play Billing internal error codes (renamed) billing.BillingErrorCode (compile stand-in: called members only).
package billing;

public enum BillingErrorCode {
    OVERRIDE_FAILED
}
