// Stand-in for the Google datatransport DefaultScheduler (renamed) scheduling.EventScheduler (compile stand-in: called members only).
package scheduling;

import java.util.Map;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");
    public Map backends;
    public Object guard;
}
