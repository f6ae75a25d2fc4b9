/*
 * Matches a MissionExport exactly when its released flag is set. The argument must be a
 * MissionExport, or the cast throws.
 */
package app.earthmoon;

import java.util.function.Predicate;

import opengl.MissionExport;
import opengl.MyOGLView;

public final class RenderingPredicate implements Predicate {
    @Override
    public final boolean test(Object object) {
        boolean bl;
        MissionExport missionExport = (MissionExport) object;
        int mode = MyOGLView.defaultMode;
        if (missionExport.released) {
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }
}
