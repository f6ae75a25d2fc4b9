// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.Ag (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class Ag {
}
