// Stand-in for Google Play Billing's Purchase (obfuscated members: a/b/c fields = json, signature, parsed json; a() products, b() state, c() token).
package com.android.billingclient.api;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class Purchase {
    public String a = "";
    public String b = "";
    public JSONObject c = new JSONObject();

    public ArrayList a() {
        ArrayList products = new ArrayList();
        JSONArray ids = c.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) products.add(ids.optString(i));
        return products;
    }

    public int b() {
        return c.optInt("purchaseState") == 4 ? 2 : 1;
    }

    public String c() {
        return c.optString("purchaseToken", null);
    }
}
