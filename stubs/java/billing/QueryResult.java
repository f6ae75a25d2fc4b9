// Stand-in for Google Play Billing's QueryProductDetailsResult (readable-renamed; items = product details).
package billing;

import java.util.ArrayList;
import java.util.List;

public class QueryResult {
    public List items = new ArrayList();
}
