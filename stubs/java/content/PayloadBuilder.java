// Stand-in for the AndroidX ContentInfoCompat builder interface (renamed) content.PayloadBuilder (compile stand-in: called members only).
package content;

import android.net.Uri;
import android.os.Bundle;

public interface PayloadBuilder {
    ContentPayload build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
