/*
 * A touch target that centres the controller's action label in its available width, strokes a
 * chevron beside it, and accepts a press only inside its hit shape and over the controller's card.
 * When the card is collapsed the hit area has a slanted edge set by the card's content inset; when
 * expanded it is the whole view. onLayout computes handleX, arrowX and arrowY, and dispatchDraw
 * reads them, so the chevron follows the last layout. Each position is mirrored for right-to-left
 * via PromoController.isRtl.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import app.RootActivity;

import app.layout.LayoutMath;

/** Clickable handle that draws a chevron next to its label. */
public final class DrawerHandle extends ViewGroup {

    public final PromoController controller;
    public final int touchSlop;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path arrowPath = new Path();

    /**
     * tracking is true from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL. cancelled
     * records that the base view has already been sent a synthetic cancel for this gesture.
     */
    public boolean tracking;
    public boolean cancelled;
    public float downX;
    public float downY;
    public float arrowX;
    public float arrowY;
    public int handleX;

    public DrawerHandle(PromoController controller, RootActivity context) {
        super(context);
        this.controller = controller;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setMinimumWidth(controller.dp(48f));
        setMinimumHeight(controller.dp(48f));
        strokePaint.setColor(0xFF14243A);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Math.max(1f, controller.dp(1.5f)));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        setWillNotDraw(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Returning false on a down outside the hit shape or off the card refuses the gesture,
            // so Android sends none of its later events to this view.
            if (!isClickable() || !hitTest(event.getX(), event.getY())) {
                return false;
            }
            if (!controller.hitsCard(event.getX() + getLeft(), event.getY() + getTop())) return false;
            tracking = true;
            cancelled = false;
            downX = event.getX();
            downY = event.getY();
        } else if (!tracking) {
            return false;
        }
        // A second pointer, a cancel, leaving the hit shape or card, or moving more than touchSlop
        // from the down point ends the click. The base view gets one ACTION_CANCEL copy to clear
        // its pressed state, then no further events. With touchSlop 16, a move of 12 right and 12
        // down has hypot ≈ 17 and cancels.
        if (action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_CANCEL
                || !hitTest(event.getX(), event.getY())
                || !controller.hitsCard(event.getX() + getLeft(), event.getY() + getTop())
                || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            if (!cancelled) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                cancelled = true;
            }
        }
        if (!cancelled) super.onTouchEvent(event);
        // true is returned for every event of an accepted gesture, even after cancelling, so the
        // view keeps the gesture until it ends.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return true;
    }

    public final boolean hitTest(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) return false;
        if (controller.card.expanded) return true;
        if (PromoController.isRtl(controller)) {
            // In RTL a hit needs x no greater than a line running from textColumnWidth at the top
            // to textColumnWidth plus contentInset at the bottom, so the slant is on the right.
            return x <= controller.card.contentInset * y / getHeight() + controller.card.textColumnWidth;
        }
        // In LTR the left edge slants. With contentInset 40 and height 100, a hit needs x ≥ 40 at
        // y 0, x ≥ 20 at y 50, and x ≥ 0 at the bottom.
        float threshold = controller.card.contentInset * (1f - y / getHeight());
        return x >= threshold;
    }

    public final void cancelTouch() {
        // A synthetic cancel reaches the base view only while a gesture is tracked. The flags,
        // pressed state and queued input events are reset in every case.
        if (tracking) {
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        tracking = false;
        cancelled = false;
        setPressed(false);
        cancelPendingInputEvents();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Collapsed, the label is limited to the text column minus a fixed dp margin, with at
        // least 1 px and any height. The handle itself takes the full size it is offered.
        int labelWidth = controller.card.expanded ? width : controller.card.textColumnWidth;
        controller.actionLabel.measure(
                MeasureSpec.makeMeasureSpec(
                        Math.max(1, labelWidth - controller.card.promo.dp(47f)),
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int labelWidth = controller.actionLabel.getMeasuredWidth();
        // contentWidth adds a dp(15) chevron area to the label. The content inset is used as
        // padding only when collapsed in LTR, where the slanted edge is on the left.
        int contentWidth = labelWidth + controller.dp(15f);
        int padding = !controller.card.expanded && !PromoController.isRtl(controller)
                ? controller.card.contentInset
                : 0;
        int available = controller.card.expanded ? getWidth() : controller.card.textColumnWidth;
        int preferred = LayoutMath.centerOffset(available, contentWidth, 2, padding);
        // In RTL the chevron comes first, so the label starts dp(15) after the block's start.
        handleX = PromoController.isRtl(controller) ? controller.dp(15f) + preferred : preferred;
        int top = (getHeight() - controller.actionLabel.getMeasuredHeight()) / 2;
        controller.actionLabel.layout(
                handleX, top, handleX + labelWidth, top + controller.actionLabel.getMeasuredHeight());
        // The chevron anchor sits dp(5) inside the chevron end of the block, near its left edge in
        // RTL and its right edge otherwise, and is centred vertically.
        arrowX = PromoController.isRtl(controller)
                ? preferred + controller.dp(5f)
                : preferred + contentWidth - controller.dp(5f);
        arrowY = getHeight() / 2f;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reporting the Button class makes accessibility services announce the handle as a button.
        info.setClassName(Button.class.getName());
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The chevron is drawn after the children, so it sits over them. Its tip is dp(5) outward
        // from arrowX and its arms dp(5) above and below arrowY. The reused path is reset before
        // each draw so earlier segments are not redrawn.
        float pointX = PromoController.isRtl(controller)
                ? arrowX - controller.dp(5f)
                : arrowX + controller.dp(5f);
        arrowPath.reset();
        arrowPath.moveTo(arrowX, arrowY - controller.dp(5f));
        arrowPath.lineTo(pointX, arrowY);
        arrowPath.lineTo(arrowX, arrowY + controller.dp(5f));
        canvas.drawPath(arrowPath, strokePaint);
    }
}
