/*
 * Loads a mission image from the app's assets and applies it to a mission panel. One Runnable
 * class does this in two phases, chosen by which constructor built it. Phase 0 decodes the asset
 * and posts a phase 1 instance to the panel, carrying the bitmap or null. Phase 1 applies the
 * bitmap only if the panel still matches the request, and otherwise recycles it. The panel's
 * locked flag, generation and missionPanel container are the state compared between the phases.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

public final class BitmapLoadTask implements Runnable {
    public final int phase;
    /**
     * Holds the MissionInfo in phase 0 and the decoded Bitmap, possibly null, in phase 1; run()
     * casts it according to phase.
     */
    public final Object payload;
    /**
     * Compared with the panel's generation in phase 1 to tell whether the result is still wanted.
     */
    public final long requestId;
    public final LinearLayout container;
    public final SpinnerImageView holder;
    public final TextView titleView;
    public final MissionPanel host;
    public final ImageView imageView;

    /**
     * Builds a phase 0 task, which decodes and then hands off to a phase 1 task.
     */
    public BitmapLoadTask(MissionPanel missionPanel, MissionInfo missionInfo, long j, LinearLayout linearLayout, SpinnerImageView spinnerImageView, ImageView imageView, TextView textView) {
        this.phase = 0;
        this.host = missionPanel;
        this.payload = missionInfo;
        this.requestId = j;
        this.container = linearLayout;
        this.holder = spinnerImageView;
        this.imageView = imageView;
        this.titleView = textView;
    }

    @Override
    public final void run() {
        switch (this.phase) {
            case 0:
                MissionPanel missionPanel = this.host;
                MissionInfo missionInfo = (MissionInfo) this.payload;
                Bitmap bitmap = null;
                try {
                    // A missing asset or a decode failure, including OutOfMemoryError, is
                    // swallowed by the outer catch and leaves bitmap null.
                    InputStream stream = missionPanel.activity.getAssets().open(missionInfo.imageAsset);
                    try {
                        Bitmap decoded = BitmapFactory.decodeStream(stream);
                        // The stream is closed before the bitmap is kept, so a failure on close
                        // also discards the decoded image.
                        if (stream != null) {
                            stream.close();
                        }
                        bitmap = decoded;
                    } catch (Throwable error) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
                // Posted even when decoding failed, so phase 1 always runs and can show the title
                // fallback for a null bitmap.
                missionPanel.post(new BitmapLoadTask(missionPanel, this.requestId, this.container, bitmap, this.holder, this.imageView, this.titleView));
                return;
            default:
                Bitmap bitmap2 = (Bitmap) this.payload;
                MissionPanel missionPanel2 = this.host;
                // A stale result is dropped and its bitmap recycled. For example, a task made for
                // generation 3 arriving after the panel moved to generation 4 does nothing
                // visible.
                if (missionPanel2.locked || this.requestId != missionPanel2.generation || missionPanel2.missionPanel != this.container) {
                    if (bitmap2 != null) {
                        bitmap2.recycle();
                        return;
                    }
                    return;
                }
                // With no image, both image views are set GONE (8) and the title is set VISIBLE
                // (0) instead.
                if (bitmap2 == null) {
                    this.holder.setVisibility(8);
                    this.imageView.setVisibility(8);
                    this.titleView.setVisibility(0);
                } else {
                    this.holder.setImageBitmap(bitmap2);
                    this.imageView.setImageBitmap(bitmap2);
                }
                // Re-layout is needed because the visible content changed size.
                missionPanel2.layoutPanel();
                return;
        }
    }

    /**
     * Builds a phase 1 task around the decoded bitmap. It is posted to the panel by phase 0.
     */
    public BitmapLoadTask(MissionPanel missionPanel, long j, LinearLayout linearLayout, Bitmap bitmap, SpinnerImageView spinnerImageView, ImageView imageView, TextView textView) {
        this.phase = 1;
        this.host = missionPanel;
        this.requestId = j;
        this.container = linearLayout;
        this.payload = bitmap;
        this.holder = spinnerImageView;
        this.imageView = imageView;
        this.titleView = textView;
    }
}
