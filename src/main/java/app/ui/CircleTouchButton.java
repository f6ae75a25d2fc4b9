/*
 * Drives a round text button that starts hidden and disabled, fades in through fadeAnimator, and
 * clicks only on a clean tap. onTouchEvent saves the down event in mainScreen coordinates. Once
 * the finger passes the touch slop or a second pointer lands, the button gives up the press and
 * feeds the saved down event and every later event to GlobeController.touchListener. The saved
 * event is recycled by resetPress and at each gesture end, and each gesture end asks the host
 * MissionPanel to lay out its markers again.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.RootActivity;

import app.callbacks.ButtonClickHandler;
import app.dispatch.AnimatorUpdateDispatcher;
import app.earthmoon.GlobeController;
import app.widget.BaseTextView;

/**
 * Round label button that hands drags beyond the touch slop to the globe's
 * touch handler.
 */
public final class CircleTouchButton extends BaseTextView {
    public final MissionPanel host;
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

    /**
     * For a lifted finger to count as a click, armed must be true, pressed must be set and alpha
     * must be above 0.01.
     */
    public boolean armed;

    public boolean pressed;

    /**
     * This empty array is cloned into savedPressLocation on each down event.
     */
    public int[] defaultState = new int[0];

    public int[] savedPressLocation;

    /**
     * Copy of the gesture's down event in mainScreen coordinates. This view owns it and recycles
     * it when the gesture ends or is reset.
     */
    public MotionEvent downEvent;

    public final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float lastX;

    public float lastY;

    public CircleTouchButton(MissionPanel host) {
        super(host.activity, null);
        this.host = host;
        setTextSize(2, 13.0f);
        setIncludeFontPadding(false);
        setTextColor(-1);
        setGravity(17);
        setPadding(0, 0, 0, 0);
        // The minimum size is 48 dp each way, whatever the label.
        setMinimumWidth(host.dp(48));
        setMinimumHeight(host.dp(48));
        setShadowLayer((float) host.dp(1), 0.0f, 0.0f, -587202560);
        setClickable(true);
        setFocusable(true);
        setOnClickListener(new ButtonClickHandler(this, 12));
        setAlpha(0.0f);
        // Starts invisible, disabled and excluded from accessibility until shown.
        setEnabled(false);
        setImportantForAccessibility(2);
        fadeAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 2));
        fadeAnimator.addListener(new androidx.recyclerview.widget.d0_2(this));
    }

    public final void resetPress() {
        if (this.downEvent != null) {
            // If the globe had taken over the gesture, it receives a cancel copy of the down
            // event, so the gesture it was tracking ends too.
            if (this.cancelled) {
                MotionEvent cancel = MotionEvent.obtain(this.downEvent);
                cancel.setAction(3);
                GlobeController.touchListener.onTouch(this.host.activity.mainScreen, cancel);
                cancel.recycle();
            }
            this.downEvent.recycle();
            this.downEvent = null;
        }
        this.savedPressLocation = null;
        this.cancelled = false;
        setPressed(false);
    }

    public boolean drawHalo;
    /**
     * Set once a gesture moves past the slop or gains a pointer. From then on, every event of that
     * gesture goes to the globe.
     */
    public boolean cancelled;

    public final void hideButton() {
        this.armed = false;
        this.pressed = false;
        setEnabled(false);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(2);
        this.fadeAnimator.cancel();
        setAlpha(0.0f);
        setVisibility(View.GONE);
    }

    public final MotionEvent toLocalEvent(MotionEvent source) {
        // Returns a copy shifted from this button's coordinates into mainScreen's. With the button
        // at screen position (300, 900) and mainScreen at (0, 100), a touch at (10, 10) becomes
        // (310, 810). The caller must recycle the copy.
        MotionEvent local = MotionEvent.obtain(source);
        int[] roomLocation = new int[2];
        int[] buttonLocation = new int[2];
        this.host.activity.mainScreen.getLocationOnScreen(roomLocation);
        getLocationOnScreen(buttonLocation);
        local.offsetLocation((float) (buttonLocation[0] - roomLocation[0]), (float) (buttonLocation[1] - roomLocation[1]));
        return local;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        if (this.drawHalo) {
            this.haloPaint.setColor(-14079703);
            // The radius is half the larger of text width and font height, plus 4 dp, and never
            // less than 10 dp. At density 2, text 30 px wide and 36 px tall gives 18 + 8 = 26 px;
            // a 10 px square label gives 5 + 8 = 13, which is raised to 20.
            float radius = Math.max(this.host.dp(10), (Math.max(getPaint().measureText(getText().toString()), getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2.0f) + this.host.dp(4));
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, this.haloPaint);
        }
        // The halo is painted before the text, so the label draws over it.
        super.onDraw(canvas);
    }

    @Override // BaseTextView, android.widget.TextView, android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        RootActivity activity = this.host.activity;
        int action = event.getActionMasked();
        if (action == 0) {
            // Any leftover gesture is cleared first, which also sends the globe a cancel if it
            // still owned one.
            resetPress();
            this.downEvent = toLocalEvent(event);
            this.savedPressLocation = (int[]) this.defaultState.clone();
            this.pressed = true;
            this.cancelled = false;
            setPressed(true);
            return true;
        }
        if (this.downEvent == null) {
            return super.onTouchEvent(event);
        }
        MotionEvent localEvent = toLocalEvent(event);
        float touchSlop = (float) ViewConfiguration.get(activity).getScaledTouchSlop();
        // Distance is measured in mainScreen coordinates from the saved down event. With a 16 px
        // slop, a move of (12, 9) is 15 px and keeps the press, while (12, 16) is 20 px and hands
        // the gesture over.
        if (!this.cancelled && (event.getPointerCount() > 1 || Math.hypot((double) (localEvent.getX() - this.downEvent.getX()), (double) (localEvent.getY() - this.downEvent.getY())) > ((double) touchSlop))) {
            this.cancelled = true;
            this.savedPressLocation = null;
            setPressed(false);
            // The globe first receives the saved down event, so the gesture it sees starts where
            // the finger landed.
            GlobeController.touchListener.onTouch(activity.mainScreen, this.downEvent);
        }
        if (this.cancelled) {
            GlobeController.touchListener.onTouch(activity.mainScreen, localEvent);
        }
        localEvent.recycle();
        if (action == 1 || action == 3) {
            boolean triggeredTap = !this.cancelled && action == 1 && this.pressed && this.armed && getAlpha() > 0.01f;
            // downEvent is recycled and cleared before performClick, so a click handler starts
            // with no gesture in progress.
            this.downEvent.recycle();
            this.downEvent = null;
            setPressed(false);
            if (triggeredTap) {
                performClick();
            }
            this.savedPressLocation = null;
            this.host.layoutMarkers();
        }
        return true;
    }
}
