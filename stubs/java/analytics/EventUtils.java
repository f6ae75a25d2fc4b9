// Stand-in for the Firebase analytics-connector event utilities (renamed) analytics.EventUtils (compile stand-in: called members only).
package analytics;

import java.util.List;

public final class EventUtils {
    public static List keyRules;
    public static List valueRules;

    public static String translate(String name, List keyRules, List valueRules) {
        return null;
    }
}
