/*
 * Lays out three buttons in a single row, or puts the first two in a row with the third on its own
 * row below when the font scale exceeds 1.3 or their natural widths do not fit. onMeasure measures
 * each button unconstrained, splits the available width and stores the widths, rowHeight and the
 * stacked flag in fields that onLayout then reads, so layout relies on the measure pass that came
 * before it. The row follows the layout direction: in right-to-left the cursor starts at the right
 * padding edge and moves left.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.layout.LayoutMath;

public final class ButtonRowLayout extends ViewGroup {

                        // Places the button at the cursor and returns the cursor position after it.
                        public static int layoutButton(
                                        Button button, int start, int top, int width, boolean rtl) {

                                // In right-to-left the button ends at start; otherwise it begins
                                // there. With start 500 and width 120, RTL gives 380 to 500 and
                                // returns 380, while LTR from 20 gives 20 to 140 and returns 140.
                                int left = rtl ? start - width : start;
                                int right = left + width;
                                button.layout(left, top, right, top + button.getMeasuredHeight());
                                return rtl ? left : right;
                        }

                        public final Button firstButton;
                        public final Button secondButton;
                        public final Button thirdButton;
                        /**
                         * Height of the first row: the tallest of the first two buttons, plus the
                         * third only when it is not stacked.
                         */
                        public int rowHeight;
                        public boolean stacked;
                        /**
                         * The three widths are set in onMeasure and reused unchanged by onLayout.
                         */
                        public int firstWidth;
                        public int secondWidth;
                        public int thirdWidth;

                        public ButtonRowLayout(
                                        Context context,
                                        Button first,
                                        Button second,
                                        Button third) {

                                super(context);
                                firstButton = first;
                                secondButton = second;
                                thirdButton = third;

                                // Children are added in the order first, second, third, each with
                                // wrap-content params.
                                addView(first, new LayoutParams(
                                                LayoutParams.WRAP_CONTENT,
                                                LayoutParams.WRAP_CONTENT));
                                addView(second, new LayoutParams(
                                                LayoutParams.WRAP_CONTENT,
                                                LayoutParams.WRAP_CONTENT));
                                addView(third, new LayoutParams(
                                                LayoutParams.WRAP_CONTENT,
                                                LayoutParams.WRAP_CONTENT));
                        }

                        @Override
                        public final void onMeasure(int requestedWidth, int requestedHeight) {

                                // The first pass leaves both dimensions unspecified, so each
                                // measured width is the button's natural width.
                                int fullWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                int wrapHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                firstButton.measure(fullWidth, wrapHeight);
                                int firstNaturalWidth = firstButton.getMeasuredWidth();
                                secondButton.measure(fullWidth, wrapHeight);
                                int secondNaturalWidth = secondButton.getMeasuredWidth();
                                thirdButton.measure(fullWidth, wrapHeight);
                                int thirdNaturalWidth = thirdButton.getMeasuredWidth();

                                int horizontalPadding = getPaddingLeft() + getPaddingRight();
                                // With no width limit from the parent, the width comes from
                                // LayoutMath.resolveWidth applied to the natural widths and
                                // padding; otherwise the spec's size is used as given.
                                int availableWidth = MeasureSpec.getMode(requestedWidth) == MeasureSpec.UNSPECIFIED
                                                                ? LayoutMath.resolveWidth(firstNaturalWidth, secondNaturalWidth,
                                                                                thirdNaturalWidth, horizontalPadding)
                                                                : MeasureSpec.getSize(requestedWidth);
                                // Clamped to 1 so padding wider than the view cannot produce a
                                // zero or negative content width.
                                int maximumWidth = Math.max(1, availableWidth - horizontalPadding);
                                float fontScale = getResources().getConfiguration().fontScale;
                                // Summed as long so three large widths cannot overflow int before
                                // the comparison.
                                long naturalTotalWidth =
                                                (long) firstNaturalWidth + secondNaturalWidth + thirdNaturalWidth;

                                // The third button moves to its own row when the font is large or the row is too narrow.
                                stacked = fontScale > 1.3f || naturalTotalWidth > maximumWidth;
                                // The second button keeps its natural width unless that would
                                // leave the first button less than its minimum width. With 600
                                // available, a first-button minimum of 88 and a second natural of
                                // 200, it stays 200.
                                secondWidth = Math.min(
                                                secondNaturalWidth,
                                                Math.max(
                                                                1,
                                                                maximumWidth - firstButton.getMinimumWidth()));
                                // When stacked, the third spans the full content width. Otherwise,
                                // continuing the example, it gets min(180 natural, 600 − 200 − 88
                                // = 312) = 180.
                                thirdWidth = stacked ? maximumWidth : Math.min(
                                                thirdNaturalWidth,
                                                Math.max(
                                                                1,
                                                                maximumWidth
                                                                                - secondWidth
                                                                                - firstButton.getMinimumWidth()));
                                // The first button takes whatever is left, floored at 1: 600 − 200
                                // − 180 = 220 in the example, or 600 − 200 = 400 when stacked.
                                firstWidth = Math.max(
                                                1,
                                                maximumWidth - secondWidth - (stacked ? 0 : thirdWidth));

                                // The second pass fixes each width exactly and leaves height
                                // unconstrained, so heights reflect text wrapped at the assigned
                                // width.
                                int wrapChildHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                firstButton.measure(MeasureSpec.makeMeasureSpec(firstWidth, MeasureSpec.EXACTLY), wrapChildHeight);
                                secondButton.measure(MeasureSpec.makeMeasureSpec(secondWidth, MeasureSpec.EXACTLY), wrapChildHeight);
                                thirdButton.measure(MeasureSpec.makeMeasureSpec(thirdWidth, MeasureSpec.EXACTLY), wrapChildHeight);
                                rowHeight = Math.max(
                                                firstButton.getMeasuredHeight(),
                                                secondButton.getMeasuredHeight());
                                if (!stacked) {
                                        rowHeight = Math.max(rowHeight, thirdButton.getMeasuredHeight());
                                }

                                // When stacked, the third button's height is added as a second row
                                // under the first.
                                int measuredHeight =
                                                getPaddingTop()
                                                                + rowHeight
                                                                + (stacked ? thirdButton.getMeasuredHeight() : 0)
                                                                + getPaddingBottom();
                                // resolveSize reconciles the wanted size with the parent's mode,
                                // so an EXACTLY or AT_MOST spec still limits the result.
                                setMeasuredDimension(
                                                resolveSize(availableWidth, requestedWidth),
                                                resolveSize(measuredHeight, requestedHeight));
                        }

                        @Override
                        public final void onLayout(boolean changed, int left, int top, int right, int bottom) {

                                boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                                // Layout works in parent-relative coordinates, so the cursor
                                // starts at a padding edge of the view's own width.
                                int cursor = rtl
                                                                ? getWidth() - getPaddingRight()
                                                                : getPaddingLeft();
                                int topY = getPaddingTop();
                                // Each button is centred vertically in the row by half the
                                // difference between rowHeight and its own height.
                                cursor = layoutButton(
                                                firstButton,
                                                cursor,
                                                topY + (rowHeight - firstButton.getMeasuredHeight()) / 2,
                                                firstWidth,
                                                rtl);
                                cursor = layoutButton(
                                                secondButton,
                                                cursor,
                                                topY + (rowHeight - secondButton.getMeasuredHeight()) / 2,
                                                secondWidth,
                                                rtl);
                                if (stacked) {
                                        int thirdTop = topY + rowHeight;
                                        // A stacked third button is placed from the left padding
                                        // edge in both directions, right below the first row, at
                                        // its full stacked width.
                                        thirdButton.layout(
                                                        getPaddingLeft(),
                                                        thirdTop,
                                                        getPaddingLeft() + thirdWidth,
                                                        thirdTop + thirdButton.getMeasuredHeight());
                                } else {
                                        layoutButton(
                                                        thirdButton,
                                                        cursor,
                                                        topY + (rowHeight - thirdButton.getMeasuredHeight()) / 2,
                                                        thirdWidth,
                                                        rtl);
                                }
                        }
}
