// Stand-in for the Firebase Crashlytics StackTraceTrimmingStrategy (renamed) ga.StackTraceTrimmer (compile stand-in: called members only).
package ga;

public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] trace);
}
