// Stand-in for a renamed Play services measurement internal, the flag registry holder config.AppHandler (compile stand-in: called members only).
package config;

import java.util.List;

public final class AppHandler {
    public static List entries;
}
