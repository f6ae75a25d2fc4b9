// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.d5_2 (compile stand-in: called members only).
package com.ironsource;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public class d5_2 {
    public static void b(d5_2 owner, ImpressionDataListener listener, ImpressionData data) {
    }
}
