/*
 * Carries a consent request id to ConsentFlow.onConsentResult together with the form error, which
 * may be null. Both mode branches make the same call, so mode does not change the outcome.
 */
package app.ads;

import com.google.android.ump.FormError;

public final class ResultDispatcher {

        public final int mode;
        public final int id;

        public ResultDispatcher(int id, int mode) {
            this.mode = mode;
            this.id = id;
        }

        public final void dispatch(FormError result){
            switch (mode) {
                case 0:
                    ConsentFlow.onConsentResult(id, result);
                    break;
                default:
                    ConsentFlow.onConsentResult(id, result);
            }
        }

    }
