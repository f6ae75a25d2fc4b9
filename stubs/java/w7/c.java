// Stand-in for the Play Billing obfuscated BillingClient implementation (R8-renamed) w7.c (compile stand-in: called members only).
package w7;

public class c {
}
