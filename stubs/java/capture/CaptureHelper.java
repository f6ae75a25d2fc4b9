// Stand-in for the AndroidX core ContentCaptureSessionCompat helpers (renamed) capture.CaptureHelper (compile stand-in: called members only).
package capture;

import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public final class CaptureHelper {
    public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId parent, long virtualId) {
        return null;
    }
}
