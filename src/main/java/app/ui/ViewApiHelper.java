/*
 * Static one-call wrappers around newer platform view APIs: window contexts for a display,
 * ContentInfo builders for content received by views, and view translation requests and responses.
 * setTranslationText and getTranslatedText both use the "android:text" key, so request and
 * response values meet under the same key.
 */
package app.ui;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.Display;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewApiHelper {
    public static void noop() {
    }

    public static Context createDisplayContext(Context context, Display display) {
        // Passes window type 2 as given and null options; the returned context is tied to the
        // given display.
        return context.createWindowContext(display, 2, null);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId autofillId, long virtualId) {
        // virtualId identifies a virtual child within the view named by autofillId.
        return new ViewTranslationRequest.Builder(autofillId, virtualId);
    }

    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue v) {
        builder.setValue("android:text", v);
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
}
