/*
 * Checks MissionInfo.resolveStringKey: an existing mission string name returns its R.string id,
 * while an unknown name and a name outside the mission strings both throw
 * IllegalArgumentException.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.deluxeware.earthmoon.wp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mission string keys resolve by name under the app's own package, as MissionInfo looks them up. */
@RunWith(RobolectricTestRunner.class)
public class MissionInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringKeyResolvesOnlyForExistingMissionStrings() {
        assertEquals(R.string.mission_close, MissionInfo.resolveStringKey(context, "mission_close"));
        assertThrows(IllegalArgumentException.class,
                () -> MissionInfo.resolveStringKey(context, "mission_no_such_text"));
        // A key without the mission_ start must also be rejected.
        assertThrows(IllegalArgumentException.class,
                () -> MissionInfo.resolveStringKey(context, "settings_title"));
    }
}
