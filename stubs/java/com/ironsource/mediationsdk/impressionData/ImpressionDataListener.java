// Stand-in for the ironSource ImpressionDataListener com.ironsource.mediationsdk.impressionData.ImpressionDataListener (compile stand-in: called members only).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
}
