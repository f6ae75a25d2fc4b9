/*
 * Builds the whole wallpaper settings screen in code for mode 0 (Earth) or mode 1 (Moon). Content
 * sits in a scrolling column: a header with a back button, a two-option body picker, then cards of
 * switches, sliders and a composition button. The constructor does all layout through helpers that
 * share dp conversion, label creation and rounded-rect backgrounds, and that tint controls with
 * the mode's accentColor. Changes leave through listeners. The body choice goes to the
 * SettingsCallback, the back and composition buttons run their CancelActions, and switches and
 * sliders go to location, pass-alert or setting listeners by type.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.pa_2;

import java.text.NumberFormat;

import app.accessibility.AccessibilityHelper;
import app.callbacks.ButtonClickHandler;
import app.callbacks.CancelAction;
import app.callbacks.ClickHandler;
import app.callbacks.CloseAction;
import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;
import app.earthmoon.WallpaperSettings;
import app.settings.Callback2;
import orbit.OrbitCalculator;
import app.callbacks.SettingsCallback;
import wallpaper.MyWallpaper_Settings;

public final class WallpaperSettingsView extends RelativeLayout {
   /**
    * Both formatters are built once from the configuration's locale. percentFormat is limited to
    * whole percentages.
    */
   public final NumberFormat integerFormat;
   public final NumberFormat percentFormat;
   /**
    * Mode picks the accent colors, which body option starts checked, whether the location and
    * atmosphere rows appear (mode 0 only), and which stored zoom settings are read.
    */
   public final int mode;
   /**
    * This color tints slider progress, the thumb border and value labels, checked switch tracks,
    * and the composition button border. Mode 1 gets one color; every other mode gets the other.
    */
   public final int accentColor;

   /**
    * All views are built here. The order of addView calls on column is the top-to-bottom order on
    * screen.
    */
   public WallpaperSettingsView(MyWallpaper_Settings settings, int mode, SettingsCallback callback, CancelAction backAction, CancelAction compositionAction) {
      super(settings);
      this.mode = mode;
      int color;
      if(mode == 1) {
         color = -5862401;
      } else {
         color = -11157761;
      }

      this.accentColor = color;
      this.setId(R.id.screen_settings);
      // Layout direction 3 is LAYOUT_DIRECTION_LOCALE, so rows mirror for right-to-left locales.
      this.setLayoutDirection(3);
      this.integerFormat = NumberFormat.getIntegerInstance(settings.getResources().getConfiguration().locale);
      this.percentFormat = NumberFormat.getPercentInstance(settings.getResources().getConfiguration().locale);
      this.percentFormat.setMaximumFractionDigits(0);
      GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{-16050389, -16380650});
      this.setBackground(background);
      ScrollView scrollView = new ScrollView(settings);
      // With fillViewport off, a short column keeps its natural height instead of stretching to
      // the screen.
      scrollView.setFillViewport(false);
      scrollView.setVerticalScrollBarEnabled(false);
      this.addView(scrollView, new LayoutParams(-1, -1));
      FrameLayout frame = new FrameLayout(settings);
      frame.setPadding(this.dp(20), this.dp(12), this.dp(20), this.dp(24));
      scrollView.addView(frame, new FrameLayout.LayoutParams(-1, -2));
      SettingsColumn column = new SettingsColumn(this, settings, 0);
      column.setOrientation(1);
      // Gravity 49 (TOP | CENTER_HORIZONTAL) pins the column to the top centre of the frame.
      frame.addView(column, new FrameLayout.LayoutParams(-1, -2, 49));
      LinearLayout header = new LinearLayout(settings);
      header.setGravity(16);
      ImageView backButton = new ImageView(settings);
      backButton.setImageResource(R.drawable.wallpaper_settings_back);
      backButton.setPadding(this.dp(12), this.dp(12), this.dp(12), this.dp(12));
      backButton.setContentDescription(settings.getString(R.string.wallpaper_settings_back));
      // Fill 0 and stroke 0 make an invisible 24dp-radius shape. It serves only as the ripple's
      // content, so just the ripple shows when pressed.
      background = this.roundedRect(0, 24, 0);
      backButton.setBackground(new RippleDrawable(ColorStateList.valueOf(637534207), background, (Drawable)null));
      backButton.setOnClickListener(new ButtonClickHandler(backAction, 15));
      header.addView(backButton, new LinearLayout.LayoutParams(this.dp(48), this.dp(48)));
      TextView title = this.createLabel(R.string.settings_title, 24, -788481);
      title.setTypeface(Typeface.create("sans-serif-medium", 0));
      // markAsHeading is called only on API 28 and above.
      if(Build.VERSION.SDK_INT >= 28) {
         AccessibilityHelper.markAsHeading(title);
      }

      // A zero width with weight 1 lets the title take all width left after the 48dp back button.
      header.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0F));
      column.addView(header, new LinearLayout.LayoutParams(-1, -2));
      this.addSectionHeader(column, R.string.wallpaper_settings_body_group, false);
      LinearLayout bodyPicker = new LinearLayout(settings);
      bodyPicker.setPadding(this.dp(4), this.dp(4), this.dp(4), this.dp(4));
      bodyPicker.setGravity(16);
      background = this.roundedRect(-16050392, 32, -13280382);
      bodyPicker.setBackground(background);

      // One option each for Earth (0) and Moon (1).
      for(int body = 0; body < 2; ++body) {
         FrameLayout cell = new FrameLayout(settings);
         cell.setMinimumHeight(this.dp(58));
         RadioButton option = new RadioButton(settings);
         // The radio circle is removed. Selection is shown only by the background drawable set
         // below.
         option.setButtonDrawable((Drawable)null);
         boolean selected;
         if(body == mode) {
            selected = true;
         } else {
            selected = false;
         }

         option.setChecked(selected);
         String description;
         if(body == 0) {
            description = settings.getString(R.string.body_earth);
         } else {
            description = settings.getString(R.string.body_moon);
         }

         option.setContentDescription(description);
         // The option matching mode gets the filled, stroked mode colors. The other option gets
         // color 0 and stroke 0: transparent, and roundedRect skips its border.
         if(body == mode) {
            if(mode == 1) {
               color = -10077493;
            } else {
               color = -16226091;
            }
         } else {
            color = 0;
         }

         int strokeColor;
         if(body == mode) {
            if(mode == 1) {
               strokeColor = -4480769;
            } else {
               strokeColor = -11159041;
            }
         } else {
            strokeColor = 0;
         }

         GradientDrawable optionBackground = this.roundedRect(color, 29, strokeColor);
         option.setBackground(new RippleDrawable(ColorStateList.valueOf(637534207), optionBackground, (Drawable)null));
         // The listener receives the option, its body index and the callback, so it can report
         // which body was chosen.
         option.setOnClickListener(new RadioSelectListener(this, option, body, callback));
         cell.addView(option, new FrameLayout.LayoutParams(-1, -1));
         SettingsColumn content = new SettingsColumn(this, settings, 1);
         content.setGravity(17);
         content.setPadding(this.dp(4), this.dp(8), this.dp(4), this.dp(8));
         // Value 4 is NO_HIDE_DESCENDANTS, which hides the icon and label from accessibility. The
         // RadioButton's content description then speaks for the whole cell.
         content.setImportantForAccessibility(4);
         ImageView icon = new ImageView(settings);
         int iconRes;
         if(body == 0) {
            iconRes = 2131231031;
         } else {
            iconRes = 2131231032;
         }

         icon.setImageResource(iconRes);
         content.addView(icon, new LinearLayout.LayoutParams(this.dp(36), this.dp(36)));
         TextView bodyLabel;
         if(body == 0) {
            bodyLabel = this.createLabel(R.string.body_earth, 18, -788481);
         } else {
            bodyLabel = this.createLabel(R.string.body_moon, 18, -788481);
         }

         bodyLabel.setTypeface(Typeface.create("sans-serif-medium", 0));
         bodyLabel.setGravity(17);
         LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
         labelParams.setMarginStart(this.dp(10));
         content.addView(bodyLabel, labelParams);
         // The content column is layered over the full-size RadioButton and centred with gravity
         // 17. Touches still reach the button because the column sets no click listener.
         cell.addView(content, new FrameLayout.LayoutParams(-1, -2, 17));
         // Zero width with weight 1 makes the two body cells split the picker width equally.
         bodyPicker.addView(cell, new LinearLayout.LayoutParams(0, -2, 1.0F));
      }

      this.addWithTopMargin(column, bodyPicker, 12);
      this.addSectionHeader(column, R.string.wallpaper_settings_appearance_group, true);
      LinearLayout card = this.createCard();
      // Location (type 0) and atmosphere (type 1) rows are added only in Earth mode. The Moon
      // screen starts the card with the quality label.
      if(mode == 0) {
         this.addSwitchRow(card, R.string.settings_location, OrbitCalculator.isLocationEnabled(settings), 0);
         this.addDivider(card);
         this.addSwitchRow(card, R.string.settings_atmosphere, OrbitCalculator.isAtmosphereEnabled(settings), 1);
         this.addDivider(card);
      }

      this.addWithTopMargin(card, this.createLabel(R.string.wallpaper_settings_quality_label, 17, -788481), 12);
      this.addWithTopMargin(card, new QualityRadioGroup(this, settings), 12);
      this.addWithTopMargin(column, card, 14);
      LinearLayout alertsCard = this.createCard();
      // The initial state reads the "enabled" flag from the pass-alerts preferences, defaulting to
      // false. Type 3 then hands the switch to the PassAlertsController, which refreshes it.
      this.addSwitchRow(alertsCard, R.string.onboarding_notifications_settings, settings.getSharedPreferences("earthmoon.pass_alerts.v1", 0).getBoolean("enabled", false), 3);
      this.addWithTopMargin(column, alertsCard, 16);
      card = this.createCard();
      this.addSlider(card, R.string.settings_zoom, 0);
      this.addWithTopMargin(column, card, 16);
      Button compositionButton = new Button(this.getContext());
      this.applyTextLayout(compositionButton);
      compositionButton.setText(R.string.wallpaper_composition_title);
      compositionButton.setTextSize(2, 17.0F);
      compositionButton.setTextColor(-788481);
      compositionButton.setAllCaps(false);
      compositionButton.setIncludeFontPadding(false);
      compositionButton.setGravity(17);
      compositionButton.setTypeface(Typeface.create("sans-serif-medium", 0));
      background = this.roundedRect(-15655118, 20, this.accentColor);
      compositionButton.setBackground(new RippleDrawable(ColorStateList.valueOf(637534207), background, (Drawable)null));
      compositionButton.setPadding(this.dp(16), this.dp(12), this.dp(16), this.dp(12));
      compositionButton.setMinimumHeight(this.dp(48));
      compositionButton.setOnClickListener(new ButtonClickHandler(compositionAction, 16));
      this.addWithTopMargin(column, compositionButton, 12);
      this.addSectionHeader(column, R.string.wallpaper_settings_motion_group, true);
      LinearLayout motionCard = this.createCard();
      // Type 2 is the animation switch. The speed sliders (types 1 and 2) share this card with it.
      this.addSwitchRow(motionCard, R.string.settings_animation, OrbitCalculator.isAnimationEnabled(settings), 2);
      this.addDivider(motionCard);
      this.addSlider(motionCard, R.string.settings_horizontal_speed, 1);
      this.addDivider(motionCard);
      this.addSlider(motionCard, R.string.settings_vertical_speed, 2);
      this.addWithTopMargin(column, motionCard, 14);
   }

   /**
    * The child gets full width and wrap height, with marginDp converted to pixels as its top
    * margin.
    */
   public final void addWithTopMargin(LinearLayout parent, View child, int marginDp) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.topMargin = this.dp(marginDp);
      parent.addView(child, params);
   }

   /**
    * Emphasized headers are all caps in medium weight. Every header gets 24dp of space above it,
    * and heading semantics on API 28+.
    */
   public final void addSectionHeader(SettingsColumn column, int textRes, boolean emphasized) {
      TextView header = this.createLabel(textRes, 14, -5983027);
      header.setAllCaps(emphasized);
      if(emphasized) {
         header.setTypeface(Typeface.create("sans-serif-medium", 0));
      }

      if(Build.VERSION.SDK_INT >= 28) {
         AccessibilityHelper.markAsHeading(header);
      }

      this.addWithTopMargin(column, header, 24);
   }

   /**
    * sliderType 0 is zoom, with progress 0..100. Types 1 and 2 are horizontal and vertical speed,
    * with progress 0..4 and tick marks.
    */
   public final void addSlider(LinearLayout card, int labelRes, int sliderType) {
      int value;
      if(sliderType == 0) {
         Context context = this.getContext();
         int currentMode = this.mode;
         // The read happens under the WallpaperPrefs class lock. If loadComposition returns null,
         // the zoom level comes from a WallpaperSettings built from that mode's preference file.
         // Otherwise the stored composition's quality value is used.
         synchronized(WallpaperPrefs.class) {
            pa_2 stored = WallpaperPrefs.loadComposition(context, currentMode);
            if(stored == null) {
               value = new WallpaperSettings(context.getSharedPreferences(currentMode == 1?"earthmoon.moon_wallpaper.v130":"earthmoon.settingsv1", 0).getAll(), currentMode).zoomLevel;
            } else {
               value = ((WallpaperComposition)stored.e).quality;
            }
         }
      } else {
         // The speed value is cast to int, which drops any fraction.
         value = (int)(sliderType == 1?OrbitCalculator.getHorizontalSpeed(this.getContext(), false):OrbitCalculator.getVerticalSpeed(this.getContext(), false));
      }

      int max;
      if(sliderType == 0) {
         max = 100;
      } else {
         max = 4;
      }

      TextView label = this.createLabel(labelRes, 17, -788481);
      TextView valueLabel = this.createLabel(0, 17, this.accentColor);
      valueLabel.setGravity(8388613);
      valueLabel.setTypeface(Typeface.create("sans-serif-medium", 0));
      this.addWithTopMargin(card, new ResponsiveRow2(this, this.getContext(), label, valueLabel), 12);
      SeekBar seekBar = new SeekBar(this.getContext());
      seekBar.setMax(max);
      // Zoom values 50..300 map onto progress 0..100.
      int progress;
      if(sliderType == 0) {
         // Examples: value 175 gives (125 / 250) × 100 = 50, value 300 gives 100, and value 51
         // gives 0.4, truncated to 0. Values below 50 come out negative, and the SeekBar clamps
         // them to 0.
         progress = (int)((float)(value - 50) / 250.0F * 100.0F);
      } else {
         progress = value;
      }

      seekBar.setProgress(progress);
      seekBar.setMinimumHeight(this.dp(48));
      seekBar.setPadding(this.dp(9), 0, this.dp(9), 0);
      seekBar.setSplitTrack(false);
      seekBar.setContentDescription(label.getText());
      seekBar.setProgressTintList(ColorStateList.valueOf(this.accentColor));
      seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(-13351843));
      GradientDrawable thumb = this.roundedRect(-788481, 10, this.accentColor);
      thumb.setSize(this.dp(20), this.dp(20));
      seekBar.setThumb(thumb);
      // Tick marks appear only on the 0..4 speed sliders, one per step. Zoom's 100 steps get none.
      if(sliderType != 0) {
         GradientDrawable tickMark = this.roundedRect(-9207141, 2, 0);
         tickMark.setSize(this.dp(4), this.dp(4));
         seekBar.setTickMark(tickMark);
      }

      // accept(value) fills the value label from the raw stored value, not from the mapped
      // progress.
      SpeedLabelUpdater updater = new SpeedLabelUpdater(this, sliderType, valueLabel, max, seekBar);
      updater.accept(value);
      card.addView(seekBar, new LinearLayout.LayoutParams(-1, this.dp(48)));
      // The listener is attached last, so the setProgress call above does not fire it during
      // construction.
      seekBar.setOnSeekBarChangeListener(new ZoomSeekListener2(this, sliderType, updater));
   }

   /**
    * The label and the row are marked not important for accessibility (2). Only the switch is
    * announced, using the label text as its description, and taps on the row are forwarded to the
    * switch.
    */
   public final void addSwitchRow(LinearLayout card, int labelRes, boolean checked, int switchType) {
      LinearLayout row = new LinearLayout(this.getContext());
      row.setGravity(16);
      row.setMinimumHeight(this.dp(60));
      TextView label = this.createLabel(labelRes, 17, -788481);
      label.setImportantForAccessibility(2);
      row.addView(label, new LinearLayout.LayoutParams(0, -2, 1.0F));
      Switch toggle = new Switch(this.getContext());
      toggle.setChecked(checked);
      toggle.setMinimumHeight(this.dp(48));
      toggle.setMinWidth(this.dp(48));
      toggle.setContentDescription(label.getText());
      toggle.setThumbTintList(ColorStateList.valueOf(-788481));
      // The state_checked attribute (16842912) maps to accentColor. The empty state set must come
      // last, as the fallback for every other state.
      ColorStateList trackTint = new ColorStateList(new int[][]{{16842912}, new int[0]}, new int[]{this.accentColor, -13418410});
      toggle.setTrackTintList(trackTint);
      LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(-2, -2);
      toggleParams.setMarginStart(this.dp(12));
      row.addView(toggle, toggleParams);
      row.setImportantForAccessibility(2);
      row.setOnClickListener(new ButtonClickHandler(toggle, 17));
      if(switchType == 0) {
         // Type 0 gives the switch to the LocationController found for this context, if there is
         // one, and that controller sets its state. Clicks go to ClickHandler kind 11.
         LocationController controller = Callback2.findLocationController(this.getContext());
         if(controller != null) {
            controller.switchView = toggle;
            controller.refreshSwitch();
         }

         toggle.setOnClickListener(new ClickHandler(this, 11, toggle));
      } else if(switchType == 3) {
         // Type 3 requires the context to be MyWallpaper_Settings. It lazily creates one
         // PassAlertsController on the activity, and the newest switch replaces any earlier one.
         MyWallpaper_Settings activity = (MyWallpaper_Settings)this.getContext();
         if(activity.passAlertsController == null) {
            activity.passAlertsController = new PassAlertsController(activity, new CloseAction(activity, 1));
         }

         PassAlertsController alerts = activity.passAlertsController;
         alerts.toggle = toggle;
         alerts.refreshSwitch();
         toggle.setOnClickListener(new ButtonClickHandler(alerts, 14));
      } else {
         // Types 1 and 2 (atmosphere and animation) respond to checked changes through
         // SettingCheckListener rather than click listeners.
         toggle.setOnCheckedChangeListener(new SettingCheckListener(this, switchType, 1));
      }

      card.addView(row, new LinearLayout.LayoutParams(-1, -2));
   }

   /**
    * Cards are vertical, with 12dp padding and a 20dp rounded, bordered background.
    */
   public final LinearLayout createCard() {
      LinearLayout card = new LinearLayout(this.getContext());
      card.setOrientation(1);
      card.setPadding(this.dp(12), this.dp(12), this.dp(12), this.dp(12));
      card.setBackground(this.roundedRect(-15655118, 20, -14009000));
      return card;
   }

   /**
    * Break strategy 1 is high quality and hyphenation frequency 2 is full. Hyphenation uses the
    * configuration's locales.
    */
   public final void applyTextLayout(TextView view) {
      view.setTextLocales(this.getResources().getConfiguration().getLocales());
      view.setBreakStrategy(1);
      view.setHyphenationFrequency(2);
   }

   public final void addDivider(LinearLayout card) {
      View divider = new View(this.getContext());
      divider.setBackgroundColor(-14009000);
      card.addView(divider, new LinearLayout.LayoutParams(-1, this.dp(1)));
   }

   /**
    * The result is rounded to the nearest pixel. For example, 24 at density 2.625 gives 63, and 12
    * gives 31.5, which rounds to 32.
    */
   public final int dp(int value) {
      return Math.round((float)value * this.getResources().getDisplayMetrics().density);
   }

   /**
    * strokeColor 0 means no border. The stroke, when drawn, is always 1dp wide.
    */
   public final GradientDrawable roundedRect(int fillColor, int radiusDp, int strokeColor) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(fillColor);
      drawable.setCornerRadius((float)this.dp(radiusDp));
      if(strokeColor != 0) {
         drawable.setStroke(this.dp(1), strokeColor);
      }

      return drawable;
   }

   /**
    * textRes 0 leaves the text empty, as for the slider's value label. Size is in sp (unit 2), and
    * gravity is START | CENTER_VERTICAL.
    */
   public final TextView createLabel(int textRes, int sizeSp, int color) {
      TextView label = new TextView(this.getContext());
      this.applyTextLayout(label);
      if(textRes != 0) {
         label.setText(textRes);
      }

      label.setTextSize(2, (float)sizeSp);
      label.setTextColor(color);
      label.setIncludeFontPadding(false);
      label.setGravity(8388627);
      return label;
   }
}
