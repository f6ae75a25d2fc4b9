// Stand-in for the AndroidX WebKit ApiFeature (renamed) webfeatures.FeatureEntry (compile stand-in: called members only).
package webfeatures;

import java.util.Set;

public class FeatureEntry implements Feature {
    public static Set<FeatureEntry> values;
    public String name;

    public boolean isFrameworkSupported() {
        return false;
    }

    public boolean isProviderSupported() {
        return false;
    }
}
