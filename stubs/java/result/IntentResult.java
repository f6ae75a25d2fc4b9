// Stand-in for the AndroidX Activity ActivityResult (renamed) result.IntentResult (compile stand-in: called members only).
package result;

import android.content.Intent;

public class IntentResult {
    public IntentResult(int resultCode, Intent data) {
    }
}
