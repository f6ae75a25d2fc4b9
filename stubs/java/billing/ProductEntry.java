// Stand-in for Google Play Billing's ProductDetails (readable-renamed; id = product id).
package billing;

public class ProductEntry {
    public String id;
}
