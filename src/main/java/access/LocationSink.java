package access;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * TCF vendor check for the fallback ad networks: where GDPR applies (IABTCF_gdprApplies = 1, set
 * by the consent form), the vendor must have consent in IABTCF_VendorConsents (position vendorId,
 * 1-based); elsewhere access is granted.
 */
public final class LocationSink {
    private LocationSink() {
    }

    public static boolean checkAccess(Context context, int vendorId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int gdprApplies;
        try {
            gdprApplies = preferences.getInt("IABTCF_gdprApplies", 0);
        } catch (ClassCastException e) {
            gdprApplies = 0;
        }
        if (gdprApplies != 1) {
            return true;
        }
        String vendorConsents = preferences.getString("IABTCF_VendorConsents", "");
        return vendorConsents != null && vendorConsents.length() >= vendorId
                && vendorConsents.charAt(vendorId - 1) == '1';
    }
}
