// Stand-in for the ironSource ImpressionData com.ironsource.mediationsdk.impressionData.ImpressionData (compile stand-in: called members only).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
