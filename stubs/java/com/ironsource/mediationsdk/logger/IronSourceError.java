// Stand-in for the ironSource IronSourceError com.ironsource.mediationsdk.logger.IronSourceError (compile stand-in: called members only).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
