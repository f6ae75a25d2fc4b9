/*
 * Builds a full-screen editor that shows a live wallpaper preview under a bottom panel with status
 * text, a zoom slider and apply and cancel buttons, all editing one WallpaperComposition draft.
 * Every change goes through setDraft, which stores the draft and resyncs the slider and percent
 * label; the change can come from a one-finger drag on the preview or from updateDraft.
 * updateState decides when applying and touching are allowed. handleTouch feeds the scale detector
 * and the GestureTracker until flushGesture commits the globe angles. close is one-way: it flushes
 * any drag, then stops the preview renderer and hands the rest of its teardown to the preview's
 * executor.
 */
package app.callbacks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.accessibility.AccessibilityHelper;

import app.compose.gestures.GestureTracker;

import app.earthmoon.GlobeMotion;
import app.earthmoon.WallpaperComposition;

import com.deluxeware.earthmoon.wp.R;

import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicReference;

import wallpaper.MyWallpaper_Settings;

/**
 * Composition editor: a wallpaper preview with a zoom slider and apply/cancel buttons.
 */
public final class CloudCache extends FrameLayout {
    public final WallpaperSurfaceView previewView;
    public final ScaleGestureDetector scaleDetector;
    public final GestureTracker gestureTracker = new GestureTracker(5);
    /**
     * Holds the current draft; setDraft replaces the whole object rather than changing it, which
     * flushGesture relies on when it compares references.
     */
    public final AtomicReference<WallpaperComposition> draft;
    public final TextView statusText;
    public final TextView zoomText;
    public final SeekBar zoomSeekBar;
    public final Button applyButton;
    public final NumberFormat percentFormat;
    /**
     * handleTouch ignores every event unless this is true; close clears it.
     */
    public boolean gesturesEnabled;
    /**
     * Set only by updateState, to true when the scene is ready to persist and persistence is
     * available; it gates both the apply button and touch dragging.
     */
    public boolean applyAllowed;
    /**
     * Set once by close; after that updateState and handleTouch return at once and further close
     * calls do nothing.
     */
    public boolean closed;
    /**
     * Pointer id of the finger driving the current drag, or -1 when there is none; a different id
     * on the next single-pointer event restarts the drag.
     */
    public int activePointerId = -1;
    public double currentZoom;

    public CloudCache(final MyWallpaper_Settings context,
                      final int mode,
                      final WallpaperComposition composition,
                      final ActionConsumer applyCallback,
                      final CancelAction missingAds) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        draft = new AtomicReference<>(composition);
        // Locale percent format with no decimals, so a quality of 150 becomes 1.5 and is shown as
        // "150%".
        percentFormat = NumberFormat.getPercentInstance(
                getResources().getConfiguration().locale);
        percentFormat.setMaximumFractionDigits(0);

        previewView = new WallpaperSurfaceView(this, context, mode);
        addView(previewView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The overlay gets its own id and covers the preview; the scroll view inside it is
        // anchored to the bottom, so the panel sits over the lower part of the preview.
        final FrameLayout settingsOverlay = new FrameLayout(context);
        settingsOverlay.setId(R.id.screen_settings);
        addView(settingsOverlay, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final ScrollView scrollView = new SizedScrollView(0, context, this);
        scrollView.setFillViewport(false);
        settingsOverlay.addView(scrollView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        final LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.VERTICAL);
        controls.setPadding(toPixels(20), toPixels(16), toPixels(20), toPixels(20));
        final GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setColor(0xF20B172B);
        panelBackground.setCornerRadius(toPixels(20));
        panelBackground.setStroke(toPixels(1), 0xFF355B82);
        controls.setBackground(panelBackground);
        scrollView.addView(controls, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final TextView title = createText(R.string.wallpaper_composition_title, 22, 0xFFF3F7FF);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Heading semantics are applied only on API 28 and later.
        if (Build.VERSION.SDK_INT >= 28) {
            AccessibilityHelper.markHeading(title);
        }
        controls.addView(title, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addRow(controls, createText(R.string.wallpaper_composition_gestures, 15, 0xFFA4B4CD), 10);
        statusText = createText(R.string.loading_content, 15, 0xFFA4B4CD);
        // A polite live region lets screen readers announce the status changes made by updateState
        // without interrupting.
        statusText.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_POLITE);
        addRow(controls, statusText, 8);

        final TextView zoomLabel = createText(R.string.settings_zoom, 17, 0xFFF3F7FF);
        addRow(controls, zoomLabel, 12);
        // Created without text, because resource 0 skips setText, and filled in by setDraft; mode
        // 1 switches the accent colour, as it also does for the slider tint and the button
        // background.
        zoomText = createText(0, 17, mode == 1 ? 0xFFBBA0FF : 0xFF55BEFF);
        addRow(controls, zoomText, 2);

        zoomSeekBar = new SeekBar(context);
        // Progress is quality minus 50, so the 0..250 range covers qualities 50 to 300, that is
        // 50% to 300% zoom.
        zoomSeekBar.setMax(250);
        zoomSeekBar.setMinimumHeight(toPixels(48));
        // Holds the label text until setDraft replaces the description with the formatted percent
        // through AccessibilityHelper.
        zoomSeekBar.setContentDescription(zoomLabel.getText());
        zoomSeekBar.setProgressTintList(ColorStateList.valueOf(mode == 1
                ? 0xFFA68BFF : 0xFF55BEFF));
        controls.addView(zoomSeekBar, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, toPixels(48)));
        zoomSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        applyButton = createButton(R.string.main_apply, mode);
        // Stays disabled until updateState reports the scene ready and persistable.
        applyButton.setEnabled(false);
        addRow(controls, applyButton, 8);
        applyButton.setOnClickListener(new ClickHandler(this, 0, applyCallback));

        final Button closeButton = createButton(R.string.key_permission_cancel, mode);
        addRow(controls, closeButton, 8);
        closeButton.setOnClickListener(new ButtonClickHandler(missingAds, 0));

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, 0));
        // Quick scale is off, so a double-tap followed by a drag is handled as a drag instead of
        // starting a zoom gesture.
        scaleDetector.setQuickScaleEnabled(false);
        previewView.setContentDescription(
                context.getString(R.string.wallpaper_composition_gestures));
        previewView.setOnTouchListener(new TouchDispatcher(this, 0));
        // draft already holds the composition; this call brings the slider position and the
        // percent label in line with it.
        setDraft(composition);
    }

    public static void updateDraft(final CloudCache view, final WallpaperComposition composition) {
        view.setDraft(composition);
    }

    public static void updateState(final CloudCache view, final boolean readyToPersist,
                                   final boolean persistenceUnavailable) {
        if (view.closed) {
            return;
        }
        // Example outcomes: ready and available enables apply and hides the status; not ready but
        // available keeps apply disabled and shows the loading text; unavailable disables both
        // apply and the slider and shows the unavailable message whatever the readiness.
        view.applyAllowed = readyToPersist && !persistenceUnavailable;
        view.applyButton.setEnabled(view.applyAllowed);
        view.zoomSeekBar.setEnabled(!persistenceUnavailable);
        view.statusText.setText(persistenceUnavailable
                ? R.string.scene_unavailable : R.string.loading_content);
        view.statusText.setVisibility(view.applyAllowed ? GONE : VISIBLE);
    }

    /**
     * A single pointer drags the globe; extra pointers or a scale gesture end the drag.
     */
    public static void handleTouch(final CloudCache view, final MotionEvent event) {
        if (!view.gesturesEnabled || !view.applyAllowed || view.closed) {
            return;
        }
        // The detector sees every accepted event first, so isInProgress below reflects this event.
        view.scaleDetector.onTouchEvent(event);
        final int action = event.getActionMasked();
        final long eventTime = event.getEventTime();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only a clean lift of the tracked single finger with no scale running applies its
            // last position; a cancel just ends the drag at the point it reached.
            if (action == MotionEvent.ACTION_UP && event.getPointerCount() == 1
                    && view.activePointerId == event.getPointerId(0)
                    && !view.scaleDetector.isInProgress()) {
                view.setDraft(view.gestureTracker.drag(
                        view.draft.get(), event.getX(), event.getY(), eventTime));
            }
            view.flushGesture(eventTime);
            return;
        }
        // A second finger or a running pinch ends the drag and commits the position it got to.
        if (event.getPointerCount() != 1 || view.scaleDetector.isInProgress()) {
            view.flushGesture(eventTime);
            return;
        }
        final int pointerId = event.getPointerId(0);
        final WallpaperComposition composition = view.draft.get();
        // A new drag starts on ACTION_DOWN or when the single pointer has a new identity, for
        // example after one of two fingers is lifted.
        if (action == MotionEvent.ACTION_DOWN || view.activePointerId != pointerId) {
            view.activePointerId = pointerId;
            final ZoomRange timing = view.previewView.frameTiming;
            // The radius in pixels is pivot divided by quality, times limit, with quality floored
            // at 1 and the result at least 1; for example pivot 100, quality 200 and limit 300
            // give 100 / 200 * 300 = 150 px.
            final int radiusPx = Math.max(1, Math.round(
                    (float) timing.pivot / Math.max(1, composition.quality) * timing.limit));
            final GestureTracker tracker = view.gestureTracker;
            ((GlobeMotion) tracker.motion).start(
                    composition.latitude,
                    composition.longitude,
                    event.getX(),
                    event.getY(),
                    view.previewView.getWidth(),
                    view.previewView.getHeight(),
                    view.getResources().getDisplayMetrics().density,
                    radiusPx,
                    eventTime);
            // Marks the tracker as dragging, so flushGesture will settle the motion and commit its
            // angles.
            tracker.dragging = true;
            return;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Each move replaces the draft with the tracker's result, and setDraft updates the
            // slider and label to match.
            view.setDraft(view.gestureTracker.drag(
                    composition, event.getX(), event.getY(), eventTime));
        }
    }

    private void setDraft(final WallpaperComposition composition) {
        draft.set(composition);
        // The SeekBar clamps to its 0..250 range, so qualities below 50 or above 300 pin the
        // slider at an end; quality 100 sets progress 50.
        zoomSeekBar.setProgress(composition.quality - 50);
        // For example, quality 75 gives 0.75, formatted as "75%".
        final double zoom = composition.quality / 100.0;
        zoomText.setText(percentFormat.format(zoom));
        AccessibilityHelper.setDescription(zoomSeekBar, zoomText.getText());
    }

    public final TextView createText(final int resource, final int sizeSp, final int color) {
        final TextView textView = new TextView(getContext());
        // Resource 0 leaves the text empty so a later setText can fill it.
        if (resource != 0) {
            textView.setText(resource);
        }
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setTextDirection(TEXT_DIRECTION_LOCALE);
        return textView;
    }

    public final Button createButton(final int resource, final int mode) {
        final Button button = new Button(getContext());
        button.setText(resource);
        button.setAllCaps(false);
        button.setTextSize(17);
        button.setTextColor(0xFFF3F7FF);
        // Sets both the TextView and the View minimum, so the button is at least 48 dp tall.
        button.setMinHeight(toPixels(48));
        button.setMinimumHeight(toPixels(48));
        final int background = mode == 1 ? 0xFF663ACB : 0xFF0868D5;
        button.setBackgroundTintList(ColorStateList.valueOf(background));
        return button;
    }

    public final void addRow(final LinearLayout parent, final TextView child, final int topDp) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = toPixels(topDp);
        parent.addView(child, params);
    }

    public final int toPixels(final int dp) {
        // For example, 20 dp at density 2.75 gives round(55.0) = 55 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Ends a running drag and commits the globe position it reached.
     */
    public final void flushGesture(final long eventTime) {
        final WallpaperComposition current = draft.get();
        final GestureTracker tracker = gestureTracker;
        final GlobeMotion motion = (GlobeMotion) tracker.motion;
        final WallpaperComposition solidified;
        // With no active drag the draft is kept as it is, and no setDraft call follows.
        if (!tracker.dragging) {
            solidified = current;
        } else {
            // Settles the motion at the event time, resets its flags and sets lastTime 2000 ms
            // before the event. It then builds a new composition from the two axis angles and
            // keeps the current quality.
            motion.settle(eventTime);
            motion.paused = false;
            motion.started = false;
            motion.lastTime = eventTime - 2000L;
            tracker.dragging = false;
            solidified = new WallpaperComposition((float) motion.xMotion.angle,
                    (float) motion.yMotion.angle, current.quality);
        }
        // Reference comparison: only a newly built composition triggers setDraft.
        if (solidified != current) {
            setDraft(solidified);
        }
        // Cleared in every case, so the next touch starts a fresh drag.
        activePointerId = -1;
    }

    public final void close() {
        // Repeated calls return here, so the teardown runs at most once.
        if (closed) {
            return;
        }
        closed = true;
        gesturesEnabled = false;
        // Uptime milliseconds use the same clock as MotionEvent event times, which flushGesture
        // otherwise receives.
        final long now = SystemClock.uptimeMillis();
        flushGesture(now);
        final WallpaperSurfaceView preview = previewView;
        if (!preview.destroyed) {
            // Stops rendering once; the remaining teardown runs on the preview's executor.
            preview.destroyed = true;
            preview.resumed = false;
            preview.generation += 1L;
            preview.surfaceGen += 1L;
            preview.renderer.setRendering(false);
            preview.renderer.stop();
            // The teardown task is queued before shutdown, so the executor still accepts it.
            preview.executor.execute(new EngineTask(preview, 0));
            preview.executor.shutdown();
        }
    }
}
