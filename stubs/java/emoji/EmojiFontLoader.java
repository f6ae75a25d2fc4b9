// Stand-in for the AndroidX emoji2 FontRequestEmojiCompatConfig loader (renamed) emoji.EmojiFontLoader (compile stand-in: called members only).
package emoji;

import android.content.Context;

import com.google.android.gms.internal.ads.id0;

public class EmojiFontLoader {
    public EmojiFontLoader(Context context, id0 request) {
    }
}
