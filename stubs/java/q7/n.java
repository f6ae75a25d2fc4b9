// Stand-in for Google Play Billing's obfuscated QueryProductDetailsParams.Builder q7.n (f(products), a() build).
package q7;

import java.util.List;

public class n {
    public List products;

    public n(int kind, boolean flag) {
    }

    public void f(List products) {
        this.products = products;
    }

    public n a() {
        return this;
    }
}
