// Stand-in for the UMP SDK class com.google.android.ump.ConsentRequestParameters (plain).
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
