// Stand-in for AndroidX Activity's ComponentActivity (compile stand-in: a plain Activity).
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public static void _access$addObserverForBackInvoker(ComponentActivity activity, Object dispatcher) {
    }
}
