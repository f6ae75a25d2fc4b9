// Stand-in for the AndroidX WebKit feature interface (renamed) webfeatures.Feature (compile stand-in: called members only).
package webfeatures;

public interface Feature {
}
