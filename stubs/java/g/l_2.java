// Stand-in for the AndroidX Activity ActivityResultRegistry (R8-renamed) g.l_2 (compile stand-in: called members only).
package g;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

public class l_2 {
    public Map a;
    public ArrayList d;
    public Map e;
    public Map f;
    public Map g;

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
