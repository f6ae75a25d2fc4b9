/*
 * Builds and drives a sliding layer-selection panel over a RelativeLayout, plus a round toggle
 * button that opens it. open() takes a copy of the activity's saved selection as a working draft
 * in layerState, builds the views when no draft existed, loads the items for Earth or Moon mode
 * and shows the panel; dismiss() drops the draft and brings the toggle back. rebuildRows() filters
 * items by the search query into visibleRows, and updateSummary() compares the draft with the
 * saved selection to enable Apply. positionToggle() places the toggle and sizes the panel, and
 * fitListHeight() gives the list whatever height the other content leaves. close() marks the panel
 * released, so later open and positioning calls return at once.
 */
package app.ui;

import ada.Addons.MyBillingManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import app.RootActivity;

import app.ads.AdRequestConfig;
import app.ads.NamedThreadFactory;
import app.ads.RootActivityTask;
import io.appmetrica.analytics.impl.fp;
import app.callbacks.ButtonClickHandler;
import app.accessibility.AccessibilityHelper;
import app.dispatch.CheckedChangeHandler;
import app.earthmoon.GlobeController;

import com.deluxeware.earthmoon.wp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LayerPanel implements AutoCloseable {
    /**
     * Seven category bit masks, in display order; rebuildRows tests each one against
     * LayerItem.flags, so an item whose flags hold several bits is listed under each matching
     * category.
     */
    public static final int[] categoryFlags = {
        1, 2, 8, 16, 32, 64, 4
    };
    /**
     * Seven label resources, the same count as categoryFlags.
     */
    public static final int[] categoryLabels = {
        R.string.orbital_stations, R.string.orbital_category_science,
        R.string.orbital_category_earth_observation, R.string.orbital_category_weather,
        R.string.orbital_category_navigation, R.string.orbital_category_communications,
        R.string.orbital_starlink
    };
    public final RootActivity activity;
    public final RelativeLayout container;
    public final FloatingPanel slidingPanel;
    public final ImageView toggleButton;
    /**
     * Draft selection while the panel is in use; null means no draft, which open() takes as the
     * cue to copy a fresh one and rebuild the layout, and which rebuildRows and updateSummary
     * check before touching views.
     */
    public AdRequestConfig layerState;
    public PreviewFrame panelView;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public ListView listView;
    public Switch layerSwitch;
    public EditText searchField;
    public LayerListAdapter adapter;
    public TextView selectedCountView;
    public TextView pendingView;
    public TextView catalogNoteView;
    public LinearLayout summaryRow;
    public Button applyButton;
    public boolean visible;
    /**
     * Set by open() and cleared by dismiss(); setVisible uses it to reopen a panel that was only
     * hidden.
     */
    public boolean opened;
    public boolean pendingRefresh;
    /**
     * Set by close(); open() and positionToggle() return at once afterwards.
     */
    public boolean released;
    /**
     * While set, setVisible keeps a draft whose mode differs from the current body instead of
     * dismissing it; cleared once the body matches the draft's mode again, or on dismiss.
     */
    public boolean suppressed;
    /**
     * Mode of the current draft: true when bodyToggle.selected was 1 at open.
     */
    public boolean showMoon;
    public boolean dirty;
    /**
     * A blank query, after trimming, matches every item and leaves Earth categories collapsed
     * unless the user expanded them.
     */
    public String query = "";
    public int checkedCount;
    public int scrollOffset;
    /**
     * -1 means no focused row; fitListHeight posts its scroll action only when this is 0 or more.
     */
    public int focusedIndex = -1;
    /**
     * Starts as an empty list so loops run before open() see no items.
     */
    public List<LayerItem> items = Collections.emptyList();
    /**
     * Category flag values the user expanded; cleared whenever open() creates a new draft.
     */
    public final HashSet<Integer> expandedCategories = new HashSet<>();
    /**
     * Rows in display order: an Integer is a category flag shown as a header, a LayerItem is an
     * item row.
     */
    public final ArrayList<Object> visibleRows = new ArrayList<>();
    // Single worker with a bounded queue; the oldest queued task is dropped when it is full.
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        1, 1, 0L, TimeUnit.MILLISECONDS,
        new ArrayBlockingQueue<>(DEBOUNCE_QUEUE_CAPACITY),
        new NamedThreadFactory(8),
        new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * A compile-time constant, so its value is already in place when the executor field above is
     * initialised.
     */
    private static final int DEBOUNCE_QUEUE_CAPACITY = 32;
    /**
     * Guarded by its own monitor; close() clears it under that lock.
     */
    public final LruMap itemCache = new LruMap(32, 0.75F, true);

    /**
     * Creates the sliding panel and the hidden 48dp round toggle, adds the toggle to the container
     * and registers a layout-change listener on the container; the panel content is built later by
     * buildLayout().
     */
    public LayerPanel(RootActivity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        slidingPanel = new FloatingPanel(activity, container, new ActionRunnable(this, 2), new ActionRunnable(this, 3), false);
        toggleButton = new ImageView(activity);
        toggleButton.setImageDrawable(new IconDrawable(this, "layers"));
        int p = dp(12);
        toggleButton.setPadding(p, p, p, p);
        toggleButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toggleButton.setContentDescription(activity.getString(R.string.layer_open_catalog));
        GradientDrawable toggleFill = ShapeStyles.createRoundedShape(dp(24), 0xFFFFFFFF);
        // The border drawable is the ripple's content and the rounded white shape its mask, which
        // bounds where the ripple draws.
        toggleButton.setBackground(new RippleDrawable(ColorStateList.valueOf(0x35FFFFFF),
            GradientBorderDrawable.create(activity.getResources().getDisplayMetrics().density, 0f, true),
            toggleFill));
        toggleButton.setFocusable(true);
        toggleButton.setOnClickListener(new ButtonClickHandler(this, 10));
        // Stays hidden until setVisible(true), or dismiss() while visible, shows it.
        toggleButton.setVisibility(View.GONE);
        container.addView(toggleButton, new RelativeLayout.LayoutParams(dp(48), dp(48)));
        container.addOnLayoutChangeListener(new LayoutChangeListener2(this, 1));
    }

    // Ids of all items belonging to the given category flag.
    public static ArrayList<String> collectIds(LayerPanel panel, int flag) {
        ArrayList<String> ids = new ArrayList<>();
        for (LayerItem item : panel.items) {
            if ((item.flags & flag) != 0) ids.add(item.id);
        }
        return ids;
    }

    public final void open() {
        // Does nothing once released or while the panel is not visible.
        if (released || !visible) return;
        final RootActivity a = activity;
        if (a.orbitalPanel != null) a.orbitalPanel.dropPendingState();
        // Moon mode when bodyToggle.selected is 1, Earth mode otherwise.
        boolean mode = a.bodyToggle.selected == 1;
        // A draft made for the other body is discarded so the copy below matches the current mode;
        // a draft of the same mode is reused, keeping its unsaved changes, query and expansions.
        if (layerState != null && showMoon != mode) dismiss();
        showMoon = mode;
        if (layerState == null) {
            // updateSummary compares this draft with the saved selection to tell whether changes
            // are pending.
            layerState = a.getLayerSelection(mode).copy();
            dirty = a.getLayerItems(showMoon).isEmpty();
            query = "";
            expandedCategories.clear();
            scrollOffset = 0;
            checkedCount = 0;
            focusedIndex = -1;
            // buildLayout reads showMoon and layerState.enabled, so it must run after both are set
            // above.
            buildLayout();
        }
        // Clearing pendingRefresh and setting opened lets setVisible reopen this panel after it is
        // hidden.
        pendingRefresh = false;
        opened = true;
        // Queued behind the GL thread's pending work, then run on the UI thread (it touches views).
        if (!showMoon) a.glView.queueEvent(new fp(a.glView, 7, new RootActivityTask(16, a)));
        // Items are fetched on every open, and rebuildRows needs them before it filters.
        items = a.getLayerItems(showMoon);
        rebuildRows();
        GlobeController.suspended = false;
        MyBillingManager.runOnMainThread(a);
        // positionToggle sizes the panel only while slidingPanel is showing, so it must follow
        // show().
        slidingPanel.show(panelView);
        panelView.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.GONE);
        positionToggle();
        a.updatePanelBackCallback();
        a.refreshUi();
    }

    /**
     * Does nothing before buildLayout has created the adapter or without a draft. Moon mode lists
     * matching items flat. Earth mode walks categoryFlags in order and adds a category's flag as a
     * header only if at least one of its items matches the query, then adds those items when the
     * category is expanded or a query is typed. Example: query "iss" matching one item with flags
     * 1 gives rows [1, item], since the typed query expands it; with an empty query and nothing
     * expanded, rows are just the headers of non-empty categories.
     */
    public final void rebuildRows() {
        if (adapter == null || layerState == null) return;
        visibleRows.clear();
        if (showMoon) {
            // Moon mode renders a flat list without category headers.
            for (LayerItem item : items) {
                if (matchesQuery(item)) visibleRows.add(item);
            }
        } else {
            for (int i = 0; i < categoryFlags.length; i++) {
                int flag = categoryFlags[i];
                boolean hasContent = false;
                for (LayerItem item : items) {
                    if ((item.flags & flag) != 0 && matchesQuery(item)) { hasContent = true; break; }
                }
                if (!hasContent) continue;
                visibleRows.add(flag);
                // A category shows its items when the user expanded it or while a search is active.
                boolean expanded = expandedCategories.contains(flag) || !query.trim().isEmpty();
                if (expanded) {
                    for (LayerItem item : items) {
                        if ((item.flags & flag) != 0 && matchesQuery(item)) visibleRows.add(item);
                    }
                }
            }
        }
        // Refreshing the adapter and then the summary keeps the list, the count and the Apply
        // state in step.
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * Case-insensitive substring test on title and id joined by a space, lower-cased with the
     * default locale on both sides. Example: title "Alpha", id "25544" gives "alpha 25544", so the
     * query "a 2" matches across the join.
     */
    public final boolean matchesQuery(LayerItem item) {
        String q = query.trim().toLowerCase(Locale.getDefault());
        if (q.isEmpty()) return true;
        return (item.title + " " + item.id).toLowerCase(Locale.getDefault()).contains(q);
    }

    public final TextView createLabel(int sp) {
        TextView tv = new TextView(activity);
        // setTextSize(float) takes sp, so the argument is in sp.
        tv.setTextSize(sp);
        tv.setTextColor(0xFFF5F7FB);
        tv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        return tv;
    }

    /**
     * Hiding closes the sliding panel but keeps the draft and the opened flag; showing again in
     * the draft's mode calls open(), which reuses the draft rather than copying a new one.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
        // Dismiss the panel when the mode changed since it was opened, unless suppressed.
        if (layerState != null && showMoon != (activity.bodyToggle.selected == 1) && !suppressed) {
            dismiss();
        }
        if (!visible && slidingPanel.isShowing()) {
            slidingPanel.dismiss();
            panelView.setVisibility(View.GONE);
        }
        // The toggle shows only while visible and the panel is closed, so the two are not shown
        // together here.
        toggleButton.setVisibility(visible && !slidingPanel.isShowing() ? View.VISIBLE : View.GONE);
        if (visible) {
            // Back in the panel's mode: clear the suppression flag.
            if (suppressed && showMoon == (activity.bodyToggle.selected == 1)) {
                suppressed = false;
            }
            // pendingRefresh blocks this automatic reopen; open() clears it.
            if (opened && layerState != null && !pendingRefresh && !slidingPanel.isShowing()
                && showMoon == (activity.bodyToggle.selected == 1)) {
                suppressed = false;
                open();
            }
            positionToggle();
        }
    }

    /**
     * Returns false when the panel is closed so the caller handles back itself. On API 30 and
     * above with the keyboard showing, back only hides the keyboard; otherwise, and on older APIs,
     * it dismisses the panel.
     */
    public final boolean handleBackPress() {
        if (!slidingPanel.isShowing()) return false;
        WindowInsets insets = panelView.getRootWindowInsets();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && insets != null && insets.isVisible(WindowInsets.Type.ime())) {
            hideKeyboard();
            return true;
        }
        dismiss();
        return true;
    }

    @Override
    public final void close() {
        released = true;
        focusedIndex = -1;
        layerState = null;
        slidingPanel.dismiss();
        slidingPanel.released = true;
        executor.shutdownNow();
        container.removeView(toggleButton);
        if (panelView != null) container.removeView(panelView);
        synchronized (itemCache) {
            itemCache.clear();
        }
    }

    /**
     * Replaces any previous panel view, then builds the content top to bottom: header with title
     * and close button, mode switch and search field, the list with its intro header, and a footer
     * with the summary row and Apply. Everything sits in a vertical LinearLayout inside a
     * ScrollView, and the list gets its height from fitListHeight(). layerState must be set, since
     * the switch reads layerState.enabled.
     */
    public final void buildLayout() {
        // The old view is dismissed and removed so the container holds only one panelView.
        if (panelView != null) {
            slidingPanel.dismiss();
            container.removeView(panelView);
        }

        panelView = new PreviewFrame(activity);
        panelView.dark = true;
        panelView.invalidate();
        panelView.setClipChildren(true);
        panelView.setPadding(dp(16), dp(12), dp(16), dp(16));
        // Starts at 1x1 pixels; positionToggle() later computes the size passed to
        // slidingPanel.updateLayout.
        container.addView(panelView, new RelativeLayout.LayoutParams(1, 1));

        scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(-1, -2));
        panelView.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));
        panelView.addOnLayoutChangeListener(new LayoutChangeListener2(this, 2));
        contentLayout.addOnLayoutChangeListener(new LayoutChangeListener2(this, 3));

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = createLabel(24);
        title.setText(showMoon ? R.string.mission_toggle_label : R.string.orbital_satellites);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) AccessibilityHelper.markHeading(title);
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        // Icon-only close button; its label is kept as the content description.
        Button closeBtn = createButton(R.string.billing_paywall_close, new ActionRunnable(this, 4));
        closeBtn.setText("");
        closeBtn.setContentDescription(activity.getString(R.string.billing_paywall_close));
        closeBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(new IconDrawable(this, "close"), null, null, null);
        header.addView(closeBtn, new LinearLayout.LayoutParams(dp(48), dp(48)));
        contentLayout.addView(header);

        listView = new ListView(activity);
        listView.setDivider(new android.graphics.drawable.ColorDrawable(0x16FFFFFF));
        listView.setDividerHeight(dp(1));
        // A transparent cache hint keeps the list from drawing a solid fill while scrolling over
        // the dark panel.
        listView.setCacheColorHint(0);

        LinearLayout searchBlock = new LinearLayout(activity);
        searchBlock.setOrientation(LinearLayout.VERTICAL);
        layerSwitch = new Switch(activity);
        layerSwitch.setText(showMoon ? R.string.layer_show_moon : R.string.layer_show_earth);
        layerSwitch.setTextSize(16);
        layerSwitch.setTextColor(0xFFF5F7FB);
        layerSwitch.setMinimumHeight(dp(64));
        // The switch reflects the draft, not the saved selection.
        layerSwitch.setChecked(layerState.enabled);
        // Explicit thumb and track colours.
        layerSwitch.setThumbTintList(android.content.res.ColorStateList.valueOf(0xFFF5F7FB));
        layerSwitch.setTrackTintList(new android.content.res.ColorStateList(
            new int[][] {new int[] {android.R.attr.state_checked}, new int[0]},
            new int[] {0xFFBDC5D2, 0xFF35405B}));
        layerSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        searchBlock.addView(layerSwitch, new LinearLayout.LayoutParams(-1, -2));
        searchField = new EditText(activity);
        searchField.setSingleLine(true);
        searchField.setTextSize(16);
        searchField.setTextColor(0xFFF5F7FB);
        searchField.setHintTextColor(0xFFBDC5D2);
        searchField.setHint(showMoon ? R.string.layer_search_mission : R.string.orbital_search_name_norad);
        searchField.setMinimumHeight(dp(48));
        searchField.setPadding(dp(12), dp(8), dp(12), dp(8));
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ShapeStyles.applyRoundedBackground(searchField, 0x0EFFFFFF, 12, 0, false, false);
        searchField.setText(query);
        searchBlock.addView(searchField, new LinearLayout.LayoutParams(-1, -2));
        contentLayout.addView(searchBlock, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout listArea = new LinearLayout(activity);
        listArea.setOrientation(LinearLayout.VERTICAL);
        TextView headers = createLabel(14);
        headers.setText(showMoon ? R.string.layer_choose_missions : R.string.layer_choose_objects);
        headers.setTextColor(0xFFBDC5D2);
        headers.setPadding(0, dp(12), 0, dp(8));
        listArea.addView(headers);
        catalogNoteView = createLabel(14);
        catalogNoteView.setTextColor(0xFFBDC5D2);
        catalogNoteView.setPadding(0, 0, 0, dp(8));
        catalogNoteView.setVisibility(View.GONE);
        listArea.addView(catalogNoteView);
        // Added before setAdapter, not selectable, so the intro text scrolls with the rows and
        // cannot be picked.
        listView.addHeaderView(listArea, null, false);
        adapter = new LayerListAdapter(this);
        listView.setAdapter(adapter);
        listView.setNestedScrollingEnabled(true);
        // Starts at 160dp, the same floor fitListHeight keeps.
        contentLayout.addView(listView, new LinearLayout.LayoutParams(-1, dp(160)));

        // Attached after setText, so filling the field while building does not fire the watcher.
        searchField.addTextChangedListener(new TextWatcherAdapter(this, 0));

        LinearLayout footer = new LinearLayout(activity);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setPadding(0, dp(12), 0, 0);
        summaryRow = new LinearLayout(activity);
        summaryRow.addOnLayoutChangeListener(new LayoutChangeListener2(this, 0));
        selectedCountView = createLabel(14);
        pendingView = createLabel(14);
        selectedCountView.setTextColor(0xFFBDC5D2);
        pendingView.setTextColor(0xFFBDC5D2);
        summaryRow.addView(selectedCountView, new LinearLayout.LayoutParams(0, -2, 1));
        summaryRow.addView(pendingView, new LinearLayout.LayoutParams(0, -2, 1));
        pendingView.setGravity(Gravity.END);
        footer.addView(summaryRow);

        applyButton = createButton(R.string.orbital_filters_apply, new ActionRunnable(this, 0));
        ShapeStyles.applyRoundedBackground(applyButton, 0xFFF1F4F8, 14, 0x14000000, true, false);
        applyButton.setTextColor(0xFF101722);
        LinearLayout.LayoutParams applyParams = new LinearLayout.LayoutParams(-1, -2);
        applyParams.topMargin = dp(8);
        footer.addView(applyButton, applyParams);
        contentLayout.addView(footer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            panelView.setAccessibilityPaneTitle(title.getText());
        }
    }

    /**
     * Builds a button with a 48dp minimum on both axes; setMinHeight and setMinimumHeight are both
     * needed because TextView and View each keep their own minimum height. Clicks run the given
     * runnable through RunnableClickListener.
     */
    public final Button createButton(int label, Runnable click) {
        Button btn = new Button(activity);
        btn.setText(label);
        btn.setAllCaps(false);
        btn.setTextSize(16);
        btn.setMinHeight(dp(48));
        btn.setMinimumHeight(dp(48));
        btn.setMinWidth(dp(48));
        int p = dp(12);
        btn.setPadding(p, dp(8), p, dp(8));
        ShapeStyles.applyRoundedBackground(btn, 0x00000000, 12, 0x1AFFFFFF, true, false);
        btn.setOnClickListener(new RunnableClickListener(0, click));
        return btn;
    }

    /**
     * Discards the draft and clears opened, so setVisible will not reopen it and the next open()
     * starts again from the saved selection with a new layout. The toggle comes back only if the
     * panel is visible.
     */
    public final void dismiss() {
        focusedIndex = -1;
        layerState = null;
        pendingRefresh = false;
        opened = false;
        suppressed = false;
        hideKeyboard();
        slidingPanel.dismiss();
        if (panelView != null) panelView.setVisibility(View.GONE);
        toggleButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        activity.updatePanelBackCallback();
        activity.refreshUi();
    }

    /**
     * Returns early until the container has been laid out. The toggle is centred on the settings
     * button and placed 12dp below the HUD buttons; example at density 1 with the settings button
     * at x 300 and 56px wide: left = 300 + (56 - 48) / 2 = 304.
     */
    public final void positionToggle() {
        if (released || container.getWidth() == 0) return;
        int[] rl = new int[2]; int[] sl = new int[2];
        container.getLocationOnScreen(rl);
        activity.settingsButton.getLocationOnScreen(sl);
        RelativeLayout.LayoutParams lpo = (RelativeLayout.LayoutParams) toggleButton.getLayoutParams();
        int left = (sl[0] - rl[0]) + (activity.settingsButton.getWidth() - dp(48)) / 2;
        int top = activity.getHudButtonsBottom() + dp(12);
        // Params are rewritten only when a margin changed, so an unchanged position requests no
        // further layout.
        if (lpo.leftMargin != left || lpo.topMargin != top) {
            lpo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpo.leftMargin = left;
            lpo.topMargin = top;
            toggleButton.setLayoutParams(lpo);
        }
        // Width is the container minus insets and 24dp, clamped to 48 to 420dp and centred between
        // the insets; the bottom sits 12dp above the overlay, or above the keyboard on API 30 and
        // above. Example at density 1, 800px container, no insets: w = min(420, 776) = 420 and x =
        // (800 - 420) / 2 = 190.
        if (slidingPanel.isShowing() && panelView != null) {
            int margin = dp(12);
            int w = Math.min(dp(420), Math.max(dp(48), container.getWidth() - activity.insetLeft - activity.insetRight - dp(24)));
            int bottom = activity.getOverlayTop(container) - margin;
            int topBound = activity.getHudButtonsBottom() + margin;
            WindowInsets insets = container.getRootWindowInsets();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && insets != null && insets.isVisible(WindowInsets.Type.ime())) {
                bottom = Math.min(bottom, container.getHeight() - insets.getInsets(WindowInsets.Type.ime()).bottom - dp(8));
            }
            int maxH = bottom - topBound;
            // maxH can be below 48dp when space is tight; the floor then lets the panel reach
            // above topBound.
            int h = Math.max(dp(48), Math.min(dp(509), maxH));
            int x = activity.insetLeft + (container.getWidth() - activity.insetLeft - activity.insetRight - w) / 2;
            int y = bottom - h;
            // Adding the container's screen origin turns x and y into screen coordinates.
            slidingPanel.updateLayout(w, h, rl[0] + x, rl[1] + y);
            // The same size feeds fitListHeight so the list fills what remains.
            fitListHeight(w, h);
        }
    }

    public final void hideKeyboard() {
        // Does nothing before buildLayout has created the search field.
        if (searchField == null) return;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        searchField.clearFocus();
    }

    public final int dp(int value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 gives round(31.5) = 32.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives the list the height left after the panel's vertical padding and every other visible
     * child of contentLayout, measured at the panel's inner width with its margins, with a 160dp
     * floor. Example at density 1: height 509, padding 12 + 16 and other children 300 give
     * max(160, 509 - 328) = 181. When the floor wins, the content is taller than the panel and the
     * ScrollView scrolls.
     */
    public final void fitListHeight(int width, int height) {
        if (contentLayout == null || listView == null || width <= panelView.getPaddingLeft() + panelView.getPaddingRight()
            || height <= 0) return;
        int childWidth = width - panelView.getPaddingLeft() - panelView.getPaddingRight();
        int reservedHeight = panelView.getPaddingTop() + panelView.getPaddingBottom();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            if (child == listView || child.getVisibility() == View.GONE) continue;
            child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            reservedHeight += child.getMeasuredHeight();
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            if (childParams instanceof ViewGroup.MarginLayoutParams) {
                reservedHeight += ((ViewGroup.MarginLayoutParams)childParams).topMargin;
                reservedHeight += ((ViewGroup.MarginLayoutParams)childParams).bottomMargin;
            }
        }
        int listHeight = Math.max(dp(160), height - reservedHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listView.getLayoutParams();
        // Weight is forced to 0 so the fixed height is used as given.
        if (params.height != listHeight || params.weight != 0f) {
            params.height = listHeight;
            params.weight = 0f;
            listView.setLayoutParams(params);
        }
        // Posting on the scroll view runs the action after the new list height has been laid out.
        if (focusedIndex >= 0 && slidingPanel.isShowing()) {
            scrollView.post(new ActionRunnable(this, 1));
        }
    }

    /**
     * Stacks the two summary labels when either text is wider than half the row, otherwise sets
     * them side by side with equal weight, and aligns pendingView to start or end to match.
     * Example: in a 400px row, a text measuring 210px exceeds 200 and stacks them. Returns early
     * when the orientation already matches, so repeated layout calls change nothing.
     */
    public final void updateButtonLayout() {
        if (summaryRow == null || selectedCountView == null || pendingView == null || summaryRow.getWidth() == 0) return;
        float half = summaryRow.getWidth() / 2f;
        boolean stack = selectedCountView.getPaint().measureText(selectedCountView.getText().toString()) > half
            || pendingView.getPaint().measureText(pendingView.getText().toString()) > half;
        if (summaryRow.getOrientation() == (stack ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL)) return;
        summaryRow.setOrientation(stack ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        selectedCountView.setLayoutParams(new LinearLayout.LayoutParams(stack ? -1 : 0, -2, stack ? 0 : 1));
        pendingView.setLayoutParams(new LinearLayout.LayoutParams(stack ? -1 : 0, -2, stack ? 0 : 1));
        pendingView.setGravity(stack ? Gravity.START : Gravity.END);
    }

    /**
     * Counts items enabled in the draft, compares the draft with the saved selection to enable
     * Apply or dim it to 42% alpha, and in Earth mode shows the orbital refresh error, hiding the
     * note when there is none. Ends with updateButtonLayout because the label widths may have
     * changed.
     */
    public final void updateSummary() {
        if (layerState == null) return;
        int selected = 0;
        for (LayerItem item : items) {
            if (layerState.isEnabled(item.flags, item.id)) selected++;
        }
        selectedCountView.setText(activity.getString(R.string.layer_selected_count, selected));
        boolean hasPending = !layerState.equalsConfig(activity.getLayerSelection(showMoon));
        pendingView.setText(hasPending ? R.string.orbital_filters_pending : R.string.layer_saved_selection);
        applyButton.setEnabled(hasPending);
        applyButton.setAlpha(hasPending ? 1f : 0.42f);
        // Moon mode never shows the note.
        String note = showMoon ? null : activity.getOrbitalRefreshError();
        catalogNoteView.setText(note);
        catalogNoteView.setVisibility(note == null ? View.GONE : View.VISIBLE);
        updateButtonLayout();
    }
}
