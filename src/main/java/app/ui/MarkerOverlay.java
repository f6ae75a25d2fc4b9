/*
 * FrameLayout holding a MissionPanel's marker buttons. On each press it finds the enabled, visible
 * marker under the finger whose text box or anchor is closest and brings it to the front, so that
 * marker is the one offered the gesture. onDraw then paints a two-layer dot at each anchor listed
 * in the panel's labelRects. Each dot's alpha follows its marker's alpha.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.RootActivity;

import java.util.Iterator;

/**
 * 标记覆盖层：按下时把离触点最近的标记按钮提到最前，并绘制各标记的锚点圆点。
 */
public final class MarkerOverlay extends FrameLayout {
    public final MissionPanel controller;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkerOverlay(RootActivity context, MissionPanel missionPanel) {
        super(context);
        this.controller = missionPanel;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Ranking runs only on ACTION_DOWN (action 0). Moves and ups go straight to super, so the
        // child order chosen on press holds for the whole gesture.
        if (motionEvent.getActionMasked() == 0) {
            Iterator<CircleTouchButton> iterator = controller.markers.iterator();
            CircleTouchButton button = null;
            // Starting at positive infinity lets the first candidate always win. The strict
            // less-than below keeps the earlier marker in the list when two distances tie.
            float minDist = Float.POSITIVE_INFINITY;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                CircleTouchButton next = iterator.next();
                if (next.getVisibility() == View.VISIBLE) {
                    if (next.isEnabled()) {
                        float eventX = motionEvent.getX();
                        float eventY = motionEvent.getY();
                        // Only markers whose view bounds contain the touch are ranked, so the
                        // distance below only separates overlapping buttons.
                        if (eventX >= next.getX() && eventX < next.getX() + next.getWidth()
                                && eventY >= next.getY() && eventY < next.getY() + next.getHeight()) {
                            float touchX = motionEvent.getX();
                            float touchY = motionEvent.getY();

                            MissionPanel controller = next.host;
                            float measuredWidth, measuredHeight;
                            if (next.drawHalo) {
                                // A halo marker's box is a square. Example with dp(10)=10 and
                                // dp(4)=4: text width 30 and font height 20 give
                                // max(30,20)/2+4=19, then max(10,19)=19, so the side is 38.
                                measuredWidth =
                                        (Math.max(controller.dp(10), Math.max(next.getPaint().measureText(
                                                        next.getText().toString()),
                                                next.getPaint().getFontMetrics().bottom - next.getPaint().getFontMetrics().top) / 2.0f
                                                + controller.dp(4)))
                                                * 2.0f;
                                measuredHeight = measuredWidth;
                            } else {
                                // A plain marker's box uses the layout's height and widest line.
                                // Before layout exists, it falls back to the font height and the
                                // full text width.
                                Layout layout = next.getLayout();
                                measuredHeight = layout == null ? next.getPaint().getFontMetrics().bottom - next.getPaint().getFontMetrics().top
                                        : layout.getHeight();
                                measuredWidth = 0.0f;
                                if (layout == null) {
                                    measuredWidth = next.getPaint().measureText(next.getText().toString());
                                } else {
                                    for (int line = 0; line < layout.getLineCount(); line++) {
                                        measuredWidth = Math.max(measuredWidth, layout.getLineRight(line) - layout.getLineLeft(line));
                                    }
                                }
                            }
                            // A halo box is centred horizontally in the button, while a plain box
                            // starts after the left padding. Both are centred vertically.
                            float left = next.drawHalo ?
                                    next.getX() + (next.getWidth() - measuredWidth) / 2.0f :
                                    next.getX() + next.getPaddingLeft();
                            float top = next.getY() + (next.getHeight() - measuredHeight) / 2.0f;
                            float right = left + measuredWidth;
                            float bottom = top + measuredHeight;
                            float centerX = next.lastX;
                            float centerY = next.lastY;
                            float extra = controller.dp(6);
                            float cx = touchX - centerX;
                            float cy = touchY - centerY;
                            float d;

                            // 非光晕标记在锚点附近按下时优先命中；否则按到文字矩形的距离比较。
                            if (!next.drawHalo && cy * cy + cx * cx <= extra * extra) {
                                // -1 is below every squared distance, which is never negative, so
                                // a press on a plain marker's anchor beats a press inside any text
                                // box.
                                d = -1.0f;
                            } else {
                                // Clamping gives the nearest point of the box. A touch inside the
                                // box has distance 0, and one 3 px left and 4 px above it has
                                // 9+16=25.
                                float clampedX = Math.max(left, Math.min(right, touchX));
                                float clampedY = Math.max(top, Math.min(bottom, touchY));
                                float dx = touchX - clampedX;
                                float dy = touchY - clampedY;
                                d = dy * dy + dx * dx;
                            }
                            if (d < minDist) {
                                minDist = d;
                                button = next;
                            }
                        }
                    }
                }
            }
            if (button != null) {
                // bringToFront moves the marker to the end of the child list. FrameLayout offers
                // touches to its last child first, so super then gives this marker the down event.
                button.bringToFront();
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // setColor also resets the alpha, so the per-dot setAlpha calls must come after it.
        this.dotPaint.setColor(-14079703);
        this.dotPaint.setStyle(Paint.Style.FILL);

        // 先在每个锚点处绘制深色底圆，透明度跟随对应标记。
        for (Object o : controller.labelRects) {
            // Each entry is a float array: anchor x, anchor y and the marker's index in markers.
            float[] b = (float[]) o;
            CircleTouchButton btn = (CircleTouchButton) controller.markers.get((int) b[2]);
            // Alpha follows the marker. Example: marker alpha 0.5 gives round(127.5) = 128.
            dotPaint.setAlpha(Math.round(btn.getAlpha() * 255f));
            paramCanvas.drawCircle(b[0], b[1], 3.5f * getResources().getDisplayMetrics().density, dotPaint);
        }
        // 再在其上绘制较小的白色圆点。
        dotPaint.setColor(-1);
        // A separate second pass keeps every white dot above every dark circle, even where anchors
        // overlap.
        for (Object o : controller.labelRects) {
            float[] b = (float[]) o;
            CircleTouchButton btn = (CircleTouchButton) controller.markers.get((int) b[2]);
            dotPaint.setAlpha(Math.round(btn.getAlpha() * 255f));
            paramCanvas.drawCircle(b[0], b[1], controller.dp(2), dotPaint);
        }
    }

}
