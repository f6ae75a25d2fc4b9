// Stand-in for the Firebase ComponentFactory (renamed) components.InstanceFactory (compile stand-in: called members only).
package components;

import com.google.android.gms.internal.consent_sdk.w_2;

public interface InstanceFactory {
    Object create(w_2 container);
}
