// Stand-in for the AndroidX WebKit feature registry (renamed) webfeatures.FeatureRegistry (compile stand-in: called members only).
package webfeatures;

public class FeatureRegistry {
    public static FeatureRegistry instance;
}
