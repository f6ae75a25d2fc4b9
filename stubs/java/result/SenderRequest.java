// Stand-in for the AndroidX Activity IntentSenderRequest (renamed) result.SenderRequest (compile stand-in: called members only).
package result;

import android.content.Intent;
import android.content.IntentSender;

public class SenderRequest {
    public SenderRequest(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues) {
    }
}
