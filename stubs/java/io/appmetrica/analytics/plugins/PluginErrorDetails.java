// Stand-in for the AppMetrica PluginErrorDetails io.appmetrica.analytics.plugins.PluginErrorDetails (compile stand-in: called members only).
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
