// Stand-in for the Compose graphics ColorFilter (renamed) paint.ColorFilterHolder (compile stand-in: called members only).
package paint;

import android.graphics.ColorFilter;

public class ColorFilterHolder {
    public ColorFilter colorFilter;
}
