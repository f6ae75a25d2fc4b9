// Stand-in for the AppMetrica id-sync internal class (R8-renamed) io.appmetrica.analytics.idsync.impl.J (compile stand-in: called members only).
package io.appmetrica.analytics.idsync.impl;

public class J {
}
