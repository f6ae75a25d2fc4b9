// Stand-in for the AndroidX WindowManager internal class (WindowInfoTracker impl, renamed) tracking.InfoTracker (compile stand-in: called members only).
package tracking;

public class InfoTracker {
    public Object backend;
}
