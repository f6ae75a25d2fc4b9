// Stand-in for the AndroidX ProfileInstaller receiver androidx.profileinstaller.ProfileInstallReceiver (compile stand-in: called members only).
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
