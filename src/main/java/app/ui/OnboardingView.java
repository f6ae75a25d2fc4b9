/*
 * Builds an onboarding screen entirely in code, in one of two variants. The boolean z picks
 * between two sets of drawable and string resources. The layers are a full-bleed background image,
 * a decorative overlay, and a scroll view holding a bottom-aligned column. The column contains a
 * title, body text, a primary button, a skip button and a note. The primary button runs the given
 * runnable through ClickHandler kind 7; the skip button uses kind 8 with locationActionTask.
 * reset() restores the background image and the five content views in animatedViews to their rest
 * state, and runs on detach.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dispatch.TaskRunnable;
import app.callbacks.ClickHandler;

import app.accessibility.AccessibilityHelper;

import com.deluxeware.earthmoon.wp.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class OnboardingView extends FrameLayout {
    /**
     * A cubic Bézier curve shared by every press animation.
     */
    public static final PathInterpolator PRESS_INTERPOLATOR = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
    /**
     * Holds the title, body, primary button, skip button and note, whose alpha and translation
     * reset() restores.
     */
    public final ArrayList animatedViews;
    public final Button primaryButton;
    /**
     * Read once at construction; dp() multiplies by it.
     */
    public final float density = getResources().getDisplayMetrics().density;
    public final ImageView backgroundImage;
    /**
     * These fields are cleared by reset().
     */
    public boolean animating;
    public TaskRunnable listener;
    public AnimatorSet pressAnimator;

    public OnboardingView(Context context, boolean z, Runnable runnable, LocationActionTask locationActionTask) {
        super(context);
        this.animatedViews = new ArrayList();
        setTag("onboarding");
        setSaveEnabled(false);
        setClickable(true);
        setFocusable(true);
        setBackgroundColor(-16249577);
        // 3 is LAYOUT_DIRECTION_LOCALE, so right-to-left locales mirror the layout.
        setLayoutDirection(3);
        ImageView imageView = new ImageView(context);
        this.backgroundImage = imageView;
        imageView.setImageResource(z ? R.drawable.onboarding_iss : R.drawable.onboarding_earth);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 2 marks the image as not important for accessibility, so screen readers skip it.
        imageView.setImportantForAccessibility(2);
        addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        View view = new View(context);
        view.setImportantForAccessibility(2);
        view.setBackground(new ActionBarDrawable());
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        ScrollView scrollView = new ScrollView(context);
        // Stretches the column to at least the viewport height so the weighted spacer below has
        // room to fill.
        scrollView.setFillViewport(true);
        scrollView.setTag("onboarding-scroll");
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setPadding(dp(24.0f), dp(24.0f), dp(24.0f), dp(24.0f));
        // At large font scales the column gets a solid background, so long text does not sit over
        // the image.
        if (getResources().getConfiguration().fontScale > 1.3f) {
            linearLayout.setBackgroundColor(-16249577);
        }
        // A weight-1 spacer above the content takes the spare height, pushing the content to the
        // bottom when it fits.
        linearLayout.addView(new View(context), new LinearLayout.LayoutParams(1, 0, 1.0f));
        ResponsiveLinearLayout responsiveLinearLayout = new ResponsiveLinearLayout(this, context, 1);
        responsiveLinearLayout.setOrientation(1);
        responsiveLinearLayout.setGravity(1);
        linearLayout.addView(responsiveLinearLayout, new LinearLayout.LayoutParams(-1, -2));
        TextView textViewCreateText = createText(z ? R.string.onboarding_notifications_title : R.string.onboarding_location_title, 28, -657413, true);
        // Heading marking is only applied on API 28 and up.
        if (Build.VERSION.SDK_INT >= 28) {
            AccessibilityHelper.markAsHeading(textViewCreateText);
        }
        responsiveLinearLayout.addView(textViewCreateText);
        this.animatedViews.add(textViewCreateText);
        addSpacer(responsiveLinearLayout, 14);
        TextView textViewCreateText2 = createText(z ? R.string.onboarding_notifications_body : R.string.onboarding_location_body, 16, -2957331, false);
        responsiveLinearLayout.addView(textViewCreateText2);
        this.animatedViews.add(textViewCreateText2);
        addSpacer(responsiveLinearLayout, 22);
        Button primaryButton = new Button(context);
        this.primaryButton = primaryButton;
        primaryButton.setTag("onboarding-primary");
        primaryButton.setText(z ? R.string.onboarding_notifications_action : R.string.onboarding_location_action);
        primaryButton.setAllCaps(false);
        primaryButton.setTextSize(18.0f);
        primaryButton.setTypeface(Typeface.create("sans-serif-medium", 0));
        primaryButton.setTextColor(-1807);
        // Both the TextView minimum and the View minimum are set, since each is a separate
        // constraint.
        primaryButton.setMinHeight(dp(60.0f));
        primaryButton.setMinimumHeight(dp(60.0f));
        primaryButton.setPaddingRelative(dp(24.0f), dp(16.0f), dp(24.0f), dp(16.0f));
        // 17 is Gravity.CENTER.
        primaryButton.setGravity(17);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Builds pressed, focused and default layers. StateListDrawable uses the first matching
        // state, so pressed wins over focused. The trailing 0 becomes an empty state set, which
        // matches anything.
        for (int i : new int[]{android.R.attr.state_pressed, android.R.attr.state_focused, 0}) {
            GradientDrawable gradientDrawableCreateRoundedDrawable = createRoundedDrawable(i == android.R.attr.state_pressed ? -6077673 : -4632548);
            if (i == android.R.attr.state_focused) {
                // Only the focused state gets a 2dp white outline, for keyboard focus.
                gradientDrawableCreateRoundedDrawable.setStroke(dp(2.0f), -1);
            }
            stateListDrawable.addState(i == 0 ? new int[0] : new int[]{i}, gradientDrawableCreateRoundedDrawable);
        }
        // The opaque rounded mask clips the ripple to the pill shape.
        primaryButton.setBackground(new RippleDrawable(ColorStateList.valueOf(553648127), stateListDrawable, createRoundedDrawable(-1)));
        primaryButton.setStateListAnimator(createPressAnimator(primaryButton));
        primaryButton.setOnClickListener(new ClickHandler(this, 7, runnable));
        responsiveLinearLayout.addView(primaryButton, new LinearLayout.LayoutParams(-1, -2));
        this.animatedViews.add(primaryButton);
        addSpacer(responsiveLinearLayout, 8);
        Button button = new Button(context);
        button.setTag("onboarding-skip");
        button.setText(R.string.onboarding_skip);
        button.setAllCaps(false);
        button.setTextSize(16.0f);
        button.setTextColor(-3614482);
        button.setTypeface(Typeface.create("sans-serif", 0));
        button.setIncludeFontPadding(false);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(17);
        // The content is a transparent pill (color 0), so only the ripple shows on press.
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(553648127), createRoundedDrawable(0), createRoundedDrawable(-1)));
        button.setStateListAnimator(createPressAnimator(button));
        button.setOnClickListener(new ClickHandler(this, 8, locationActionTask));
        responsiveLinearLayout.addView(button, new LinearLayout.LayoutParams(-1, dp(48.0f)));
        this.animatedViews.add(button);
        addSpacer(responsiveLinearLayout, 8);
        TextView textViewCreateText3 = createText(z ? R.string.onboarding_notifications_note : R.string.onboarding_location_note, 14, -5916206, false);
        responsiveLinearLayout.addView(textViewCreateText3);
        this.animatedViews.add(textViewCreateText3);
        scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
        addView(scrollView, new FrameLayout.LayoutParams(-1, -1));
        setOnApplyWindowInsetsListener(new InsetsPaddingListener(this, linearLayout));
    }

    /**
     * Returns an animator that scales the button to 0.985 over 85 ms while enabled and pressed,
     * and back to 1.0 over 160 ms in any other state. The empty state set must be added last
     * because it matches every state.
     */
    public static StateListAnimator createPressAnimator(Button button) {
        StateListAnimator stateListAnimator = new StateListAnimator();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(button, View.SCALE_X, 0.985f), ObjectAnimator.ofFloat(button, View.SCALE_Y, 0.985f));
        animatorSet.setDuration(85L);
        animatorSet.setInterpolator(PRESS_INTERPOLATOR);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(ObjectAnimator.ofFloat(button, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(button, View.SCALE_Y, 1.0f));
        animatorSet2.setDuration(160L);
        animatorSet2.setInterpolator(PRESS_INTERPOLATOR);
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, animatorSet);
        stateListAnimator.addState(new int[0], animatorSet2);
        return stateListAnimator;
    }

    /**
     * A disabled button also loses the press animation, whose state requires state_enabled.
     */
    public final void setPrimaryBusy(boolean busy) {
        this.primaryButton.setEnabled(!busy);
    }

    /**
     * Converts dp to pixels, rounded. For example, at density 2.75, 24dp gives 66px.
     */
    public final int dp(float f) {
        return Math.round(this.density * f);
    }

    public final void addSpacer(ResponsiveLinearLayout responsiveLinearLayout, int i) {
        responsiveLinearLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(1, dp(i)));
    }

    public final GradientDrawable createRoundedDrawable(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i);
        // A radius far larger than any half-height turns each shape into a pill with fully rounded
        // ends.
        gradientDrawable.setCornerRadius(dp(1000.0f));
        return gradientDrawable;
    }

    /**
     * Takes a string resource, a size in sp, a text color, and whether to use the medium-weight
     * font; the text is centered.
     */
    public final TextView createText(int i, int i2, int i3, boolean z) {
        TextView textView = new TextView(getContext());
        textView.setText(i);
        textView.setTextSize(i2);
        textView.setTextColor(i3);
        textView.setGravity(17);
        textView.setTypeface(Typeface.create(z ? "sans-serif-medium" : "sans-serif", 0));
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(dp(2.0f), 1.0f);
        return textView;
    }

    /**
     * Listeners on the child animations are removed before cancel(), so cancelling does not fire
     * their callbacks.
     */
    public final void reset() {
        this.listener = null;
        this.animating = false;
        AnimatorSet animatorSet = this.pressAnimator;
        if (animatorSet != null) {
            Iterator it = animatorSet.getChildAnimations().iterator();
            while (it.hasNext()) {
                ((Animator) it.next()).removeAllListeners();
            }
            this.pressAnimator.cancel();
            this.pressAnimator = null;
        }
        setAlpha(1.0f);
        this.backgroundImage.setAlpha(1.0f);
        this.backgroundImage.setScaleX(1.0f);
        this.backgroundImage.setScaleY(1.0f);
        Iterator it2 = this.animatedViews.iterator();
        while (it2.hasNext()) {
            View view = (View) it2.next();
            view.setAlpha(1.0f);
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Resets before detaching, so the view is back at rest if it is attached again.
        reset();
        super.onDetachedFromWindow();
    }
}
