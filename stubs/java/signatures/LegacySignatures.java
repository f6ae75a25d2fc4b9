// Stand-in for the AndroidX emoji2 DefaultEmojiCompatConfig helper (renamed) signatures.LegacySignatures (compile stand-in: called members only).
package signatures;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class LegacySignatures {
    public LegacySignatures(int kind) {
    }

    public Signature[] signaturesOf(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return new Signature[0];
    }
}
