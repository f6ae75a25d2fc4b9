/*
 * Custom ViewGroup that measures, places and paints the promo card, reading its title, action
 * label, DrawerHandle and backdrop from PromoController. onMeasure picks compact or regular text
 * sizes by width, then tries to fit the title in a lane beside the action column. When that fails
 * it falls back to an expanded layout with the action stacked underneath. The chosen geometry is
 * stored in fields that onLayout and onDraw read later, so both rely on a prior measure pass.
 * Drawing clips the whole tree to a 16 dp rounded rectangle and paints the backdrop scaled to
 * cover its area.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.RootActivity;

// Lays out the promo title beside its action and paints the backdrop artwork behind them
public final class PromoLayout extends ViewGroup {
    public final PromoController promo;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Path clipPath = new Path();
    public final RectF cardBounds = new RectF();
    public final RectF imageBounds = new RectF();

    /**
     * -1 forces the text sizes to be applied on the first measure; after that they change only
     * when the compact/regular mode flips.
     */
    public int lastLayoutMode = -1;
    public int cardWidth;
    public int cardHeight;
    public int textColumnWidth;
    /**
     * How far the action view reaches past the text column. It also sets the slant that title
     * lines must clear, and it shrinks while the title is being fitted.
     */
    public int contentInset;
    public int textLeft;
    public int textTop;
    public boolean compact;
    /**
     * True when the action is stacked below the title; the measured height is then cardHeight plus
     * the action row.
     */
    public boolean expanded;

    public PromoLayout(PromoController promo, RootActivity activity) {
        super(activity);
        this.promo = promo;
        // ViewGroups skip onDraw by default, and the backdrop is painted there.
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setClipChildren(true);
    }

    // Clip children to the rounded card surface once for the whole tree
    @Override
    public void draw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                promo.dp(16), promo.dp(16), Path.Direction.CW);
        // Restoring to the saved count keeps the rounded clip from affecting whatever draws after
        // this view.
        int checkpoint = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(checkpoint);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DrawerHandle actionView = promo.actionView;
        TextView actionLabel = promo.actionLabel;
        TextView title = promo.title;
        // An unspecified width falls back to 360 dp; under EXACTLY or AT_MOST the given size is
        // used as is.
        cardWidth = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                ? promo.dp(360)
                : View.MeasureSpec.getSize(widthMeasureSpec);

        // Below 344 dp the compact mode uses 14 sp titles, 12 sp action text and 18 sp lines,
        // instead of 18, 16 and 22 sp.
        int mode = cardWidth < promo.dp(344) ? 0 : 1;
        compact = mode == 0;
        if (lastLayoutMode != mode) {
            lastLayoutMode = mode;
            final int titleSize = mode == 0 ? 14 : 18;
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            actionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, compact ? 12 : 16);
            Paint.FontMetrics metrics = title.getPaint().getFontMetrics();
            float targetLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, compact ? 18 : 22,
                    promo.activity.getResources().getDisplayMetrics());
            title.setLineSpacing(Math.max(0, targetLineHeight - (metrics.descent - metrics.ascent)), 1);
        }

        cardHeight = promo.dp(68);
        // The column must hold the label on one line plus 47 dp of padding, and is never narrower
        // than 112 or 130 dp. For example, an 80 px label at density 1 gives max(130, 127) = 130.
        final int maximumActionTextWidth = (int) Math.ceil(Layout.getDesiredWidth(actionLabel.getText(),
                actionLabel.getPaint()));
        final int textColumnEdgePadding = promo.dp(47);
        textColumnWidth = Math.max(promo.dp(compact ? 112 : 130), maximumActionTextWidth
                + textColumnEdgePadding);

        contentInset = promo.dp(compact ? 24 : 36);
        int textColumnStart = cardWidth - textColumnWidth;
        int textWidth;
        if (compact) {
            // The compact title starts at about 29% of the card width; for example, a 320 px card
            // gives 92.
            textLeft = Math.round(cardWidth * 0.28888888888888886f);
            // Measure only the actually available left lane below the 100 dp cap
            int maximumCompactWidth = Math.min(promo.dp(100),
                    Math.max(1, textColumnStart - textLeft - promo.dp(8)));
            textWidth = maximumCompactWidth;
            // Mirror the actual lane instead of the nominal cap
            if (PromoController.isRtl(promo)) textLeft = cardWidth - promo.dp(12) - textWidth;
        } else {
            // In regular mode the 100 dp title ends 18 dp before the action column in LTR, or
            // starts 112 dp past the column in RTL.
            textLeft = PromoController.isRtl(promo)
                    ? textColumnWidth + promo.dp(112)
                    : textColumnStart - promo.dp(118);
            textWidth = promo.dp(100);
        }
        title.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        actionLabel.measure(View.MeasureSpec.makeMeasureSpec(Math.max(1, textColumnWidth
                                - textColumnEdgePadding),
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int minimumTextHeight = promo.dp(68);
        int titleHeight = title.getMeasuredHeight() + promo.dp(16);
        int actionHeight = actionLabel.getMeasuredHeight() + promo.dp(20);
        cardHeight = Math.max(minimumTextHeight, Math.max(titleHeight, actionHeight));
        // Vertically centered; for example, a 68 px card and a 44 px title give textTop 12.
        textTop = (cardHeight - title.getMeasuredHeight()) / 2;

        Layout textLayout = title.getLayout();
        // Fitting is skipped when the compact lane is under 56 dp. In regular mode it is also
        // skipped when the action column takes over 47% of the width or the title would start
        // within 72 dp of the edge.
        boolean forceExpanded = compact ? (textWidth < promo.dp(56))
                : ((float) textColumnWidth > cardWidth * 0.47f || textLeft < promo.dp(72));

        // A null layout is what selects the expanded arrangement below.
        if (forceExpanded || textTop < promo.dp(4)) {
            textLayout = null;
        }

        expanded = textLayout == null;
        // Shrink the action inset until every title line clears the action column;
        // if none fits, the action is stacked below the title
        if (!expanded) {
            // Compact mode gets three attempts and regular mode six. Each failed attempt but the
            // last lowers contentInset, to 20 then 16 dp in compact mode, or 32, 28, 24, 20 and 16
            // dp in regular mode. The title itself is not re-measured.
            for (int adaptAttempt = 0; adaptAttempt < (compact ? 3 : 6); adaptAttempt++) {
                expanded = false;
                for (int line = 0; line < textLayout.getLineCount(); line++) {
                    float lineLeft = textLeft + textLayout.getLineLeft(line);
                    float lineRight = textLeft + textLayout.getLineRight(line);
                    float lineCardTop = textTop + textLayout.getLineTop(line);
                    float lineCardBottom = textTop + textLayout.getLineBottom(line);
                    int safeMargin = promo.dp(compact ? 6 : 8);
                    // This bounds check ignores contentInset, so once it fails, every later
                    // attempt fails too and the card ends up expanded.
                    if (lineLeft < safeMargin || lineRight > cardWidth - safeMargin
                            || lineCardTop < 0 || lineCardBottom > cardHeight - promo.dp(4)) {
                        expanded = true;
                        break;
                    }
                    // The action edge is slanted, so deeper lines must clear more of contentInset.
                    // For example, on a 68 px card a line ending at 34 px gives a ratio of 0.5.
                    // With a 36 px inset, an LTR line must then end before cardWidth -
                    // textColumnWidth - 18 - safeMargin.
                    float lineDepthRatio = lineCardBottom / cardHeight;
                    if (PromoController.isRtl(promo)
                            ? lineLeft < lineDepthRatio * contentInset + textColumnWidth + safeMargin
                            : lineRight > cardWidth - textColumnWidth - lineDepthRatio * contentInset - safeMargin) {
                        expanded = true;
                        break;
                    }
                }
                if (!expanded) {
                    break;
                }
                if (adaptAttempt < (compact ? 2 : 5)) {
                    contentInset = promo.dp((compact ? 20 : 32) - adaptAttempt * 4);
                }
            }
        }

        if (expanded) {
            // The expanded title starts at the smaller of 112 dp and 30% of the width, and runs to
            // 12 dp before the far edge.
            textLeft = Math.min(promo.dp(112), Math.round(cardWidth * 0.3f));
            title.measure(View.MeasureSpec.makeMeasureSpec(Math.max(1, cardWidth - textLeft
                            - promo.dp(12)), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            cardHeight = Math.max(promo.dp(68), title.getMeasuredHeight() + promo.dp(24));
            textTop = (cardHeight - title.getMeasuredHeight()) / 2;
            actionLabel.measure(View.MeasureSpec.makeMeasureSpec(Math.max(1, cardWidth
                            - promo.dp(47)), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The stacked action row is at least 48 dp tall and spans the full card width.
            actionHeight = Math.max(promo.dp(48),
                    actionLabel.getMeasuredHeight() + promo.dp(24));

            actionView.measure(View.MeasureSpec.makeMeasureSpec(cardWidth,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(actionHeight,
                            View.MeasureSpec.EXACTLY));
            setMeasuredDimension(cardWidth, cardHeight + actionHeight);
            return;
        }
        // Side by side, the action is as tall as the card and extends contentInset past the text
        // column, over the artwork.
        actionView.measure(View.MeasureSpec.makeMeasureSpec(textColumnWidth + contentInset,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cardHeight,
                        View.MeasureSpec.EXACTLY));
        setMeasuredDimension(cardWidth, cardHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TextView title = promo.title;
        title.layout(textLeft, textTop, textLeft + title.getMeasuredWidth(),
                textTop + title.getMeasuredHeight());

        final DrawerHandle actionView = promo.actionView;
        // The action sits at the trailing edge beside the artwork, or below the title when expanded
        final int actionLeft = !expanded && !PromoController.isRtl(promo)
                ? getWidth() - actionView.getMeasuredWidth() : 0;
        final int actionTop = expanded ? cardHeight : 0;
        actionView.layout(actionLeft, actionTop, actionLeft + actionView.getMeasuredWidth(),
                actionTop + actionView.getMeasuredHeight());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching decodes the artwork again, since detaching cleared it.
        promo.loadBackdrop();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        promo.actionView.cancelTouch();
        // Dropping the reference lets the bitmap be collected while the card is off screen.
        promo.backdrop = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap backdrop = promo.backdrop;
        if (backdrop == null) return;

        // The artwork spans the whole card when expanded, otherwise only the side beside the action column
        float artworkWidth = expanded ? getWidth() : getWidth() - textColumnWidth;
        float artworkLeft = expanded || !PromoController.isRtl(promo) ? 0 : textColumnWidth;
        float artworkRight = artworkLeft + artworkWidth;
        float artworkBottom = cardHeight;
        cardBounds.set(artworkLeft, 0, artworkRight, artworkBottom);

        // Scale to cover: the larger ratio fills both dimensions, and cardBounds clips the
        // overflow. For example, a 1000x200 bitmap in a 240x68 area gives max(0.24, 0.34) = 0.34
        // and is drawn at 340x68.
        float scale = Math.max(artworkWidth / (float) backdrop.getWidth(),
                (float) cardHeight / backdrop.getHeight());
        float width = backdrop.getWidth() * scale;
        float height = backdrop.getHeight() * scale;
        // The image is centered horizontally, except that it is left-aligned when expanded, or for
        // the first promo in compact mode.
        float left = artworkLeft + (expanded || (compact && promo.currentIndex == 0)
                ? 0 : (artworkWidth - width) / 2);
        // The forecast promo is aligned to the card bottom; the others are aligned to the top.
        float top = promo.currentIndex == 2 ? cardHeight - height : 0;
        imageBounds.set(left, top, left + width, top + height);

        int checkpoint = canvas.save();
        canvas.clipRect(cardBounds);
        canvas.drawBitmap(backdrop, null, imageBounds, paint);
        canvas.restoreToCount(checkpoint);
    }
}
