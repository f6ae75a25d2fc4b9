// Stand-in for the Firebase analytics-connector constants (merged under an app name) app.events.BackgroundStyler (compile stand-in: called members only).
package app.events;

import logging.EventLogger;

public final class BackgroundStyler {
    public static EventLogger blocked;
}
