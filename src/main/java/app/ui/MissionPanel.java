/*
 * Shows mission landing sites as tappable labels over the globe view and opens a detail panel,
 * fixed to the bottom of the free band, for one site or a group of sites. layoutMarkers reads
 * marker positions from pathData, converts them to this view's pixels, joins overlapping labels
 * into groups and places one CircleTouchButton for each group. showMission builds the panel for
 * given catalog indices, starts a bitmap load on the single-thread executor and registers back
 * handling; resetState and dismissPanel take it down again. A saved panel waits in pendingState
 * until restoreState finds the view visible, subscribed, laid out and large enough, and
 * layoutPanel retries that on each pass. setActive drives visibility and calls updateSubscription,
 * which switches position tracking on the globe view on and off.
 */
package app.ui;

import static android.os.Build.VERSION.SDK_INT;
import static android.view.Gravity.CENTER;
import static android.view.Gravity.CENTER_VERTICAL;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.LinearLayout.VERTICAL;

import ada.Addons.MyBillingManager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.RootActivity;

import app.accessibility.AccessibilityHelper;

import app.ads.AdRequestConfig;
import app.ads.DispatchRunnable;
import app.ads.NamedThreadFactory;

import app.callbacks.ActionConsumer;
import app.callbacks.BackCallbackAdapter;
import app.callbacks.BackCompat;
import app.callbacks.ClickHandler;

import app.dispatch.LayoutListener;
import app.dispatch.TaskRunnable;

import app.earthmoon.GlobeController;

import app.labels.LabelGeometry;

import app.layout.LayoutMath;

import app.setup.ActivitySetup;

import app.views.ViewPlacer;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.ro0;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MissionPanel extends FrameLayout {
    /**
     * SharedPreferences file holding the enabled flag and the catalog object set, which the
     * constructor passes to AdRequestConfig.parse.
     */
    private static final String PREFS_NAME = "earthmoon.missions.v130";
    private static final String KEY_ON = "enabled";
    private static final String KEY_CATALOG_OBJECTS = "catalogObjects";
    /**
     * Keys of the saved-state Bundle. Mission ids are stored next to plain indices, so
     * restoreState can map ids back through the current catalog and use the indices only when no
     * ids were saved.
     */
    private static final String MEMORY_CARD = "mission_card_ids";
    private static final String MEMORY_PARENT = "mission_parent_ids";
    private static final String MEMORY_CARD_INDICES = "mission_card_indices";
    private static final String MEMORY_PARENT_INDICES = "mission_parent_indices";
    private static final String MEMORY_COMPACT_SCROLL = "mission_compact_scroll";
    private static final String MEMORY_SOURCES_EXPANDED = "mission_sources_expanded";
    private static final String MEMORY_DETAIL_SCROLL = "mission_detail_scroll";
    private static final String MEMORY_GROUP_SCROLL = "mission_group_scroll";
    private static final String MEMORY_GROUP_SCROLL_LEGACY = "mission_group_scroll_legacy";
    /**
     * A stored value below 2, or no value at all, marks the saved scroll offsets as legacy, and
     * computeScroll then adds the heading height to them.
     */
    private static final String MEMORY_SCROLL_VERSION = "mission_scroll_version";
    /**
     * Reasons that restoreState records in pendingAnnounce while it keeps putting off a saved
     * panel.
     */
    private static final String ANNOUNCE_VISIBILITY = "visibility";
    private static final String ANNOUNCE_CATALOG = "catalog";
    private static final String ANNOUNCE_SUBSCRIPTION = "subscription";
    private static final String ANNOUNCE_LAYOUT = "layout";
    private static final String ANNOUNCE_SPACE = "space";

    // Wraps the text in left-to-right marks so numbers keep their order inside right-to-left text.
    public static String forceLtr(String s) {
        // An LRM goes at both ends and after every ALM or RLM inside the text, so a mark produced
        // by the locale's number format cannot reorder the digits that follow it.
        String p = "\u200e";
        return p + s.replace("\u061c", "\u061c" + p).replace("\u200f", "\u200f" + p) + p;
    }

    public final RootActivity activity;
    public final SharedPreferences prefs;
    public final MarkerOverlay mapView;
    /**
     * The constructor does not set this. layoutMarkers, restoreState and updateSubscription each
     * check it for null before they read entries.
     */
    public ro0 catalog;
    /**
     * The open detail panel, or null. hasPanel also counts a pendingState that is still waiting to
     * be restored.
     */
    public PreviewFrame missionPanel;
    public ScrollView panelScrollView;
    public LinearLayout sourcesLayout;
    public TextView sourcesToggle;
    public BackCallbackAdapter backCallback;
    /**
     * Future of the current bitmap load. resetState cancels it and takes it off the executor
     * queue.
     */
    public Future task;
    public boolean visible;
    public boolean subscribed;
    /**
     * Catalog indices shown in the panel. A single index together with a non-null parentIndices
     * lets handleBack return to that group list.
     */
    public int[] cardIndices;
    public int[] parentIndices;
    public boolean sourcesExpanded;
    /**
     * Scroll offset of the panel, remembered when the sources section opens and applied again when
     * it closes.
     */
    public int groupScrollY;
    /**
     * Saved scroll offset for a group list, and whether it uses the older format. showMission uses
     * both through computeScroll and then clears the legacy flag.
     */
    public int groupScroll;
    public boolean legacyGroupScroll;
    public int detailScrollY;
    public LinearLayout groupLayout;
    public ScrollView groupScrollView;
    public final CrossfadeController overlay;
    public boolean pendingFinish;
    /**
     * Saved Bundle waiting for restoreState. While it is set, layoutPanel only retries the restore
     * and does not place anything.
     */
    public Bundle pendingState;
    public String pendingAnnounce;
    /**
     * Raised by resetState and by each single-mission showMission. The value handed to
     * BitmapLoadTask ties that load to the panel it was started for.
     */
    public long generation;
    public final ArrayList markers = new ArrayList();
    /**
     * Eight header values, then four values per marker: x and y as fractions of the globe view, a
     * third value that must be positive, and a flag that must be zero for the marker to be placed.
     */
    public double[] pathData;
    /**
     * For each marker, the lowest marker index of its group, or -1 when the marker is not placed.
     * It is null after clearMarkers.
     */
    public int[] groupOf;
    /**
     * Holds two boolean arrays. first marks the markers shown in the previous layoutMarkers pass
     * and second marks those shown in the current one.
     */
    public MultiRoleHolder selectionState;
    public final LayoutListener layoutListener = new LayoutListener(this, 1);
    /**
     * Cache keys for labelWidths. The starting value -1 forces a measuring pass the first time.
     * labelHeight keeps the tallest label or badge height measured so far.
     */
    public float lastWidth = -1, lastScale = -1, labelHeight;
    public float[] labelWidths;
    /**
     * One entry per placed marker: its pixel x, its pixel y and the lead index of its group.
     */
    public final ArrayList labelRects = new ArrayList();
    /**
     * Width of the widest group-count badge, never less than 20dp.
     */
    public float badgeWidth;
    public AdRequestConfig settings;
    /**
     * One worker thread and a queue of one. With DiscardOldestPolicy a new task pushes out the
     * task still waiting, so at most one task runs and one waits.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(1), new NamedThreadFactory(9), new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * While true, setActive ignores calls and updateSubscription keeps tracking off.
     */
    public boolean locked;

    /**
     * Builds the full-size marker overlay, reads the stored settings and starts hidden. setActive
     * makes the view visible later.
     */
    public MissionPanel(RootActivity activity) {
        super(activity);
        this.activity = activity;
        this.overlay = new CrossfadeController(activity, this);

        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        mapView = new MarkerOverlay(activity, this);
        // Multi-touch events are not split among the overlay's children.
        mapView.setMotionEventSplittingEnabled(false);
        // A ViewGroup skips its own drawing unless this flag is cleared, so clearing it lets the
        // overlay's invalidate() calls lead to drawing.
        mapView.setWillNotDraw(false);
        addView(mapView, new LayoutParams(MATCH_PARENT, MATCH_PARENT));
        ActivitySetup.prepare(activity);
        prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing enabled flag reads as false and a missing object set reads as empty.
        settings = AdRequestConfig.parse(prefs.getBoolean(KEY_ON, false), 0, prefs.getStringSet(KEY_CATALOG_OBJECTS, Collections.emptySet()));
        // Stays hidden until setActive(true) is called.
        setVisibility(GONE);
        executor.execute(new TaskRunnable(this, 21, activity));
        addOnLayoutChangeListener(new LayoutChangeDispatcher(this, 2));
    }


    /**
     * Copies only the keys that exist in from, each with its own type, so a key absent in from
     * stays absent in to.
     */
    public static void copyScrollState(Bundle from, Bundle to) {
        for (String key : new String[]{MEMORY_SCROLL_VERSION, MEMORY_COMPACT_SCROLL, MEMORY_GROUP_SCROLL, MEMORY_DETAIL_SCROLL})
            if (from.containsKey(key)) to.putInt(key, from.getInt(key));
        for (String key : new String[]{MEMORY_SOURCES_EXPANDED, MEMORY_GROUP_SCROLL_LEGACY})
            if (from.containsKey(key)) to.putBoolean(key, from.getBoolean(key));
        for (String key : new String[]{MEMORY_CARD, MEMORY_PARENT})
            if (from.containsKey(key)) {
                // Arrays are cloned so that the two bundles hold separate arrays. A stored null is
                // copied as null.
                String[] ids = from.getStringArray(key);
                to.putStringArray(key, ids == null ? null : ids.clone());
            }
        for (String key : new String[]{MEMORY_CARD_INDICES, MEMORY_PARENT_INDICES})
            if (from.containsKey(key)) {
                int[] indices = from.getIntArray(key);
                to.putIntArray(key, indices == null ? null : indices.clone());
            }
    }

    /**
     * Adds a full-width text block 12dp below the previous child. It is used for the rows of the
     * sources section.
     */
    public final void addSection(LinearLayout parent, String text, int sizeSp, int color) {
        TextView view = makeText(sizeSp, color, text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.topMargin = dp(12);
        parent.addView(view, params);
    }

    /**
     * The glyph points toward the end edge in both layout directions. It is hidden from
     * accessibility because each row that holds it carries its own content description.
     */
    public final TextView createChevron() {
        TextView text = makeText(21, 0xffb6b8bb, getLayoutDirection() == LAYOUT_DIRECTION_RTL ? "‹" : "›");
        text.setGravity(CENTER);
        text.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        return text;
    }

    /**
     * Rounds to whole pixels. At density 2.75, dp(48) gives 132 and dp(12) gives 33.
     */
    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Does nothing when sourcesLayout is null, because only the single-mission panel creates it.
     */
    public final void setSourcesExpanded(boolean expand) {
        if (sourcesLayout == null) return;
        // Remembers where the compact view was scrolled before the extra rows change the content
        // height.
        if (expand) groupScrollY = panelScrollView.getScrollY();
        sourcesExpanded = expand;
        sourcesLayout.setVisibility(expand ? VISIBLE : GONE);
        sourcesToggle.setSelected(expand);
        // Measures and places the panel again, because its height follows the content up to the
        // space available.
        layoutPanel();
        // On collapse the remembered offset is posted instead of applied at once, so it runs on a
        // later main-loop turn after this call returns.
        if (!expand && panelScrollView != null) {
            ScrollView scrollView = panelScrollView;
            int scrollY = groupScrollY;
            groupScrollView = scrollView;
            detailScrollY = scrollY;
            scrollView.post(new DispatchRunnable(this, scrollView, scrollY, 12));
        }
    }

    /**
     * Closes the panel or drops a pending restore, and forgets the group list and its scroll.
     * Returns whether either existed; handleBack passes this on as its handled result.
     */
    public final boolean dismissPanel() {
        boolean hadPanel = hasPanel();
        // resetState runs first, so the bitmap load is cancelled and the panel is removed before
        // the indices are cleared.
        resetState();
        cardIndices = null;
        parentIndices = null;
        groupScroll = 0;
        legacyGroupScroll = false;
        clearPending();
        overlay.clear();
        return hadPanel;
    }

    public final void addTextWithMargin(LinearLayout parent, String text, int sizeSp, int color, int topMarginDp) {
        TextView view = makeText(sizeSp, color, text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.topMargin = dp(topMarginDp);
        parent.addView(view, params);
    }

    /**
     * Drops a deferred restore and stops listening for global layout passes.
     */
    public final void clearPending() {
        pendingState = null;
        pendingAnnounce = null;
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // The back callback is removed here only when no panel is open. An open panel still needs
        // it, and resetState removes it together with the panel.
        if (missionPanel == null && backCallback != null && SDK_INT >= 33) {
            activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
    }


    /**
     * Registers at most one callback, and only on API 33 and later, where OnBackInvokedDispatcher
     * exists.
     */
    public final void registerBack() {
        if (backCallback == null && SDK_INT >= 33) {
            app.clouds.DispatchRunnable action = new app.clouds.DispatchRunnable(this, 12);
            BackCallbackAdapter callback = new BackCallbackAdapter(action, 2);
            BackCompat.registerOverlayBackCallback(activity.getOnBackInvokedDispatcher(), callback);
            backCallback = callback;
        }
    }

    /**
     * Places the panel at the bottom of the free band between the HUD buttons and the HUD bottom
     * limit, then lays out the markers again.
     */
    public final void layoutPanel() {
        // Nothing happens until the view is visible and has a width.
        if (!visible || getWidth() == 0) return;
        // A saved panel is restored first. If restoreState puts it off again, placement waits for
        // a later pass.
        if (pendingState != null) {
            restoreState();
            if (pendingState != null) return;
        }
        int insetLeft = activity.insetLeft;
        int left = insetLeft + dp(20);
        int right = getWidth() - activity.insetRight - dp(20);
        int top = activity.getHudButtonsBottom() + dp(12);
        if (missionPanel != null) {
            // A HUD bound of zero or less means the HUD is not laid out yet, so placement waits.
            if (activity.getHudButtonsBottom() <= 0 || activity.getHudBottomLimit() <= 0) return;
            // Example at density 2, with no insets, on a 1000px-wide view: left is 40 and right is
            // 960, so the panel width is min(840, 920) = 840px. With the buttons ending at 200 and
            // the limit at 1800, top is 224, bottom is 1776 and available is 1776 - 248 = 1528.
            int natural = Math.min(dp(420), right - left);
            int bottom = activity.getHudBottomLimit() - dp(12);
            int available = bottom - (dp(12) + top);
            // With less than 48dp of height the panel would be unusable, so it is closed instead
            // of squeezed.
            if (natural <= 0 || available < dp(48)) {
                dismissPanel();
                return;
            }
            // The width is fixed, while the height may grow up to available; longer content
            // scrolls inside panelScrollView.
            missionPanel.measure(MeasureSpec.makeMeasureSpec(natural, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST));
            int height = Math.min(available, missionPanel.getMeasuredHeight());
            int x = LayoutMath.centerOffset(right - left, natural, 2, left);
            // Setting y to bottom minus height keeps the panel's bottom edge 12dp above the HUD
            // limit whatever its height.
            int y = bottom - height;
            ViewPlacer.place(missionPanel, natural, height, x, y);
        }
        layoutMarkers();
    }

    public final boolean hasPanel() {
        return missionPanel != null || pendingState != null;
    }

    /**
     * Back moves out one level at a time: first it collapses the sources, then it returns from a
     * single mission to the group it came from, and then it closes the panel.
     */
    public final boolean handleBack() {
        if (missionPanel != null && sourcesExpanded) {
            setSourcesExpanded(false);
            return true;
        }
        // parentIndices is cleared before showMission, so the group list that reopens has no
        // parent to return to.
        if (missionPanel != null && cardIndices != null && cardIndices.length == 1 && parentIndices != null) {
            int[] parent = parentIndices;
            parentIndices = null;
            showMission(parent);
            return true;
        }
        // pendingFinish is read and reset before dismissing, so onMissionsClosed runs once, after
        // the panel is gone.
        boolean exit = pendingFinish;
        pendingFinish = false;
        boolean handled = dismissPanel();
        if (exit) activity.onMissionsClosed();
        return handled;
    }

    /**
     * Hides every marker and forgets the grouping and hit rectangles. It is used whenever
     * positions are missing or invalid.
     */
    public final void clearMarkers() {
        if (selectionState != null) {
            // Both selection arrays are cleared, so the next successful layout treats every marker
            // as not shown before.
            Arrays.fill(((boolean[]) selectionState.first), false);
            Arrays.fill(((boolean[]) selectionState.second), false);
        }
        groupOf = null;
        labelRects.clear();
        mapView.invalidate();
        for (Object marker : markers) ((CircleTouchButton) marker).hideButton();
    }

    /**
     * Parses yyyy-MM-dd and formats the result as a long date in the current locale. Both formats
     * use UTC, so the day does not shift in zones ahead of or behind UTC. A value that does not
     * parse is returned unchanged.
     */
    public final String formatDate(MissionInfo entry) {
        String iso = entry.dateIso;
        try {
            // Locale.ROOT makes the parse independent of the user's locale and its digits.
            SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            source.setTimeZone(TimeZone.getTimeZone("UTC"));
            DateFormat display = DateFormat.getDateInstance(DateFormat.LONG, getResources().getConfiguration().locale);
            display.setTimeZone(TimeZone.getTimeZone("UTC"));
            iso = display.format(source.parse(iso));
        } catch (ParseException ignored) {
        }
        return iso;
    }

    /**
     * Turns pathData into placed label buttons. It checks the data, converts it to this view's
     * pixels, measures the labels, groups the ones that overlap, then places one button per group
     * and hides the rest.
     */
    public final void layoutMarkers() {
        if (catalog == null) return;
        labelRects.clear();
        mapView.invalidate();

        // Without visibility, a subscription or positions there is nothing to place.
        if (getWidth() <= 0 || getHeight() <= 0 || !visible || !subscribed || pathData == null) {
            clearMarkers();
            return;
        }
        int globeWidth = activity.glView.getWidth(), globeHeight = activity.glView.getHeight();
        // The header must match the globe view's current size and the fixed values checked here,
        // and the array must hold four values per marker. A frame that fails any of these checks
        // hides all markers.
        if (globeWidth <= 0 || globeHeight <= 0 || pathData.length != 8 + markers.size() * 4 || pathData[2] != globeWidth || pathData[3] != globeHeight || pathData[0] != 1 || pathData[4] != 1 || pathData[5] != 1 || pathData[7] != 0) {
            clearMarkers();
            return;
        }
        for (int i = 0; i < 8; i++)
            if (!Double.isFinite(pathData[i])) {
                clearMarkers();
                return;
            }
        // The screen positions of the two views give the offset between the globe's coordinates
        // and this view's coordinates.
        int[] root = new int[2];
        int[] components = new int[2];
        activity.glView.getLocationOnScreen(root);
        getLocationOnScreen(components);
        // The work is done on a copy, so pathData keeps its globe coordinates for the next pass.
        // The copy's size fields are set to this view's size.
        double[] data = pathData.clone();
        data[2] = getWidth();
        data[3] = getHeight();
        // From index 8 on, each marker has four values; the first two are its position.
        for (int i = 0; i < markers.size(); i++) {
            int base = 8 + i * 4;
            // Example: the globe view is 1000px wide at screen x 0, and this view is 900px wide at
            // screen x 100. A marker at 0.5 becomes (500 + 0 - 100) / 900 ≈ 0.444 of this view's
            // width.
            data[base] = (data[base] * globeWidth + root[0] - components[0]) / (double) getWidth();
            data[base + 1] = (data[base + 1] * globeHeight + root[1] - components[1]) / (double) getHeight();
        }
        int parentWidth = getWidth();
        int parentHeight = getHeight();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float maxWidth = getWidth() - 0;
        float screenScale = getResources().getDisplayMetrics().scaledDensity;
        // Label sizes are measured again only when the width or the text scale changes.
        if (labelWidths == null || lastWidth != maxWidth || lastScale != screenScale) {
            lastWidth = maxWidth;
            lastScale = screenScale;
            labelWidths = new float[markers.size()];
            // The height starts at the larger of 20dp and the first marker's font height, and
            // grows with every label measured below.
            labelHeight = Math.max(dp(20), ((CircleTouchButton) markers.get(0)).getPaint().getFontMetrics().bottom - ((CircleTouchButton) markers.get(0)).getPaint().getFontMetrics().top);
            for (int i = 0; i < markers.size(); i++) {
                CircleTouchButton button = (CircleTouchButton) markers.get(i);
                // Each label is measured at 13sp with its name and with no padding or minimum
                // size, so the width reflects only the text. The finally block puts back the 48dp
                // touch minimum even if measuring throws.
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                button.setText(((MissionInfo) ((List) catalog.d).get(i)).missionName);
                button.setPadding(0, 0, 0, 0);
                button.setMinimumWidth(0);
                button.setMinimumHeight(0);
                int width = Math.max(1, (int) maxWidth - dp(16));
                try {
                    button.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                } finally {
                    button.setMinimumWidth(dp(48));
                    button.setMinimumHeight(dp(48));
                }
                labelWidths[i] = button.getMeasuredWidth();
                labelHeight = Math.max(labelHeight, button.getMeasuredHeight());
            }
            // Group badges use 12sp. The widest of the counts from 2 up to the number of markers,
            // plus 8dp, sets badgeWidth; with 12 markers the counts 2 to 12 are measured.
            Paint count = new Paint(((CircleTouchButton) markers.get(0)).getPaint());
            count.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            NumberFormat formatter = NumberFormat.getIntegerInstance(getResources().getConfiguration().locale);
            badgeWidth = dp(20);
            for (int i = 2; i <= markers.size(); i++)
                badgeWidth = Math.max(badgeWidth, count.measureText(formatter.format(i)) + dp(8));
            labelHeight = Math.max(labelHeight, count.getFontMetrics().bottom - count.getFontMetrics().top + dp(8));
        }
        float[] labels = labelWidths;
        // Rounded up to whole pixels, so the rectangle tests and the placed button sizes agree.
        float labelHeight = (float) Math.ceil(this.labelHeight);
        float labelWidth = (float) Math.ceil(badgeWidth);
        float[] hitWidths = new float[labels.length];
        // A single label's touch target is its text width plus 16dp, and at least 48dp. At density
        // 2, a 60px label gets max(96, 92) = 96.
        for (int i = 0; i < labels.length; i++)
            hitWidths[i] = Math.max(dp(48), labels[i] + dp(16));
        boolean[] drawn = new boolean[markers.size()];
        List<LayoutSnapshot> stable = Collections.emptyList();

        // Missions switched off in settings get their flag set in the copy, which keeps them out
        // of the candidates below.
        for (int i = 0; i < ((List) catalog.d).size(); i++)
            if (!settings.isEnabled(0, ((MissionInfo) ((List) catalog.d).get(i)).id)) data[8 + i * 4 + 3] = 1.0;
        int markerCount = markers.size();
        float spacing = dp(8);
        int[] previousGroups = groupOf;
        // minGap works out to min(8dp, 4dp) = 4dp, and it is never negative.
        float minGap = Math.max(0, Math.min(spacing, dp(4)));
        boolean valid = data.length == markerCount * 4 + 8 && data[0] == 1.0 && data[2] == parentWidth && data[3] == parentHeight && data[4] == 1.0 && data[5] == 1.0 && data[7] == 0.0 && parentWidth > 0 && parentHeight > 0;
        for (int i = 0; valid && i < 8; i++)
            if (!Double.isFinite(data[i])) valid = false;
        // When the copy fails the check, stable stays empty and every marker is hidden at the end.
        if (valid) {
            ArrayList<LayoutSnapshot> candidates = new ArrayList<>();
            for (int i = 0; i < markerCount; i++) {
                int base = 8 + i * 4;
                double x = data[base];
                double y = data[base + 1];
                double scale = data[base + 2];
                // A marker becomes a candidate only with finite coordinates, a positive third
                // value, a zero flag and a label that fits inside the view.
                if (data[base + 3] == 0.0 && Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(scale) && !(scale <= 0.0)) {
                    LayoutSnapshot single = new LayoutSnapshot(new int[]{i}, (float) x * parentWidth, (float) y * parentHeight);
                    if (LabelGeometry.fits(single, labels, labelHeight, labelWidth, spacing, viewWidth, viewHeight))
                        candidates.add(single);
                }
            }
            // Overlapping labels are joined into groups with a union-find.
            int[] parents = new int[candidates.size()];
            for (int i = 0; i < parents.length; i++) parents[i] = i;
            for (int i = 0; i < candidates.size(); i++)
                for (int j = i + 1; j < candidates.size(); j++) {
                    LayoutSnapshot first = candidates.get(i);
                    LayoutSnapshot second = candidates.get(j);
                    float firstWidth = LabelGeometry.clusterWidth(first, labels, labelWidth);
                    float secondWidth = LabelGeometry.clusterWidth(second, labels, labelWidth);
                    float firstLeft = LabelGeometry.clusterLeft(first, labelWidth, spacing);
                    float secondLeft = LabelGeometry.clusterLeft(second, labelWidth, spacing);
                    float half = labelHeight / 2f;
                    float firstTop = first.y - half;
                    float secondTop = second.y - half;
                    float gap = LabelGeometry.clusterGap(first, second, spacing, previousGroups, minGap);
                    // This is a rectangle intersection test with gap added to each far edge, so
                    // labels that are closer than gap also count as overlapping.
                    if (firstLeft < secondLeft + secondWidth + gap && firstLeft + firstWidth + gap > secondLeft && firstTop < secondTop + labelHeight + gap && firstTop + labelHeight + gap > secondTop) {
                        int rootJ = j;
                        while (parents[rootJ] != rootJ) rootJ = parents[rootJ];
                        int rootI = i;
                        while (parents[rootI] != rootI) rootI = parents[rootI];
                        // Each root is found by following parent links, and the root of j's set is
                        // linked under the root of i's set.
                        parents[rootJ] = rootI;
                    }
                }
            ArrayList<LayoutSnapshot> clusters = new ArrayList<>();
            // Each root collects its members by scanning all candidates. Members arrive in
            // ascending marker index because the candidates were added in that order.
            for (int i = 0; i < parents.length; i++) {
                int rootI = i;
                while (parents[rootI] != rootI) rootI = parents[rootI];
                if (rootI != i) continue;
                ArrayList<Integer> members = new ArrayList<>();
                float sumX = 0f;
                float sumY = 0f;
                for (int j = 0; j < parents.length; j++) {
                    int rootJ = j;
                    while (parents[rootJ] != rootJ) rootJ = parents[rootJ];
                    if (rootJ == i) {
                        LayoutSnapshot member = candidates.get(j);
                        members.add(member.indices[0]);
                        sumX += member.x;
                        sumY += member.y;
                    }
                }
                int[] memberIndices = new int[members.size()];
                for (int j = 0; j < memberIndices.length; j++) memberIndices[j] = members.get(j);
                float memberCount = memberIndices.length;
                // The group is centred on the average position of its members.
                LayoutSnapshot cluster = new LayoutSnapshot(memberIndices, sumX / memberCount, sumY / memberCount);
                // A group that does not fit falls apart into single labels again.
                if (memberIndices.length > 1 && !LabelGeometry.fits(cluster, labels, labelHeight, labelWidth, spacing, viewWidth, viewHeight)) {
                    for (int index : memberIndices) {
                        int base = 8 + index * 4;
                        clusters.add(new LayoutSnapshot(new int[]{index}, (float) data[base] * parentWidth, (float) data[base + 1] * parentHeight));
                    }
                    continue;
                }
                clusters.add(cluster);
            }
            // Groups that still overlap are merged pairwise until no merge fits.
            merge:
            while (true) {
                for (int i = 0; i < clusters.size(); i++)
                    for (int j = i + 1; j < clusters.size(); j++) {
                        LayoutSnapshot first = clusters.get(i);
                        LayoutSnapshot second = clusters.get(j);
                        float firstWidth = LabelGeometry.clusterWidth(first, labels, labelWidth);
                        float secondWidth = LabelGeometry.clusterWidth(second, labels, labelWidth);
                        float firstLeft = LabelGeometry.clusterLeft(first, labelWidth, spacing);
                        float secondLeft = LabelGeometry.clusterLeft(second, labelWidth, spacing);
                        float half = labelHeight / 2f;
                        float firstTop = first.y - half;
                        float secondTop = second.y - half;
                        float gap = LabelGeometry.clusterGap(first, second, spacing, previousGroups, minGap);
                        if (firstLeft < secondLeft + secondWidth + gap && firstLeft + firstWidth + gap > secondLeft && firstTop < secondTop + labelHeight + gap && firstTop + labelHeight + gap > secondTop) {
                            int total = first.indices.length + second.indices.length;
                            int[] merged = new int[total];
                            System.arraycopy(first.indices, 0, merged, 0, first.indices.length);
                            System.arraycopy(second.indices, 0, merged, first.indices.length, second.indices.length);
                            // Sorting puts the lowest marker index first, and that index becomes
                            // the group's lead button.
                            Arrays.sort(merged);
                            // The new centre is weighted by member counts. A pair at x 100 merged
                            // with a single at x 130 gives (130·1 + 100·2) / 3 = 110.
                            float mergedX = (second.x * second.indices.length + first.x * first.indices.length) / (float) total;
                            float mergedY = (second.indices.length * second.y + first.y * first.indices.length) / (float) total;
                            LayoutSnapshot combined = new LayoutSnapshot(merged, mergedX, mergedY);
                            // A merge that would not fit is skipped and the scan goes on. After a
                            // merge the scan restarts, and since each merge removes one cluster
                            // the loop ends.
                            if (LabelGeometry.fits(combined, labels, labelHeight, labelWidth, spacing, viewWidth, viewHeight)) {
                                clusters.set(i, combined);
                                clusters.remove(j);
                                continue merge;
                            }
                        }
                    }
                break;
            }
            stable = clusters;
        }
        // Every marker starts ungrouped at -1. The members of each placed cluster then point at
        // the cluster's first index.
        groupOf = new int[markers.size()];
        Arrays.fill(groupOf, -1);
        Arrays.fill(((boolean[]) selectionState.second), false);
        for (LayoutSnapshot placement : stable) {
            boolean active = false;
            for (int index : placement.indices) {
                // active becomes true when any member was shown in the previous pass.
                active |= ((boolean[]) selectionState.first)[index];
                ((boolean[]) selectionState.second)[index] = true;
            }
            for (int index : placement.indices) groupOf[index] = placement.indices[0];
            for (int index : placement.indices) {
                int base = 8 + index * 4;
                labelRects.add(new float[]{(float) data[base] * parentWidth, (float) data[base + 1] * parentHeight, placement.indices[0]});
            }

            // Only the first marker of a cluster is shown, and it stores every member index in
            // defaultState.
            CircleTouchButton button = (CircleTouchButton) markers.get(placement.indices[0]);
            button.defaultState = placement.indices;
            ValueAnimator fade = button.fadeAnimator;
            drawn[placement.indices[0]] = true;
            // A single label shows its mission name. A group shows its member count, formatted
            // with the locale's digits.
            String name = placement.indices.length == 1 ? ((MissionInfo) ((List) catalog.d).get(placement.indices[0])).missionName : NumberFormat.getIntegerInstance(getResources().getConfiguration().locale).format(placement.indices.length);
            button.drawHalo = placement.indices.length > 1;
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, button.drawHalo ? 12 : 13);
            button.setGravity(button.drawHalo ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
            button.setPadding(button.drawHalo ? 0 : dp(16), 0, 0, 0);
            String announcement = name;
            if (button.drawHalo) {
                // Screen readers hear the plural count followed by every member name, separated by
                // commas.
                announcement = getResources().getQuantityString(R.plurals.mission_count, placement.indices.length, placement.indices.length);
                StringBuilder details = new StringBuilder(announcement);
                for (int index : placement.indices)
                    details.append(", ").append(((MissionInfo) ((List) catalog.d).get(index)).missionName);
                announcement = details.toString();
            }
            button.setContentDescription(announcement);
            // The text is set only when it differs, so an unchanged label skips the relayout and
            // redraw that setText causes.
            if (!name.contentEquals(button.getText())) button.setText(name);

            int width = (int) Math.ceil(LabelGeometry.clusterWidth(placement, labels, labelWidth));
            int height = (int) Math.ceil(labelHeight);
            // Single labels use their cached hit width and groups use the badge width. Both are at
            // least 48dp wide and 48dp tall.
            int widthDp = placement.indices.length == 1 ? (int) Math.ceil(hitWidths[placement.indices[0]]) : Math.max(dp(48), width);
            int heightDp = Math.max(dp(48), height);
            // A single label starts 8dp before its point, and its 16dp start padding puts the text
            // 8dp past the point. A group is centred on its point.
            int x = Math.round(placement.x - (placement.indices.length == 1 ? dp(8) : widthDp / 2f));
            int y = Math.round(placement.y - heightDp / 2f);
            button.lastX = placement.x;
            button.lastY = placement.y;
            ViewPlacer.place(button, widthDp, heightDp, x, y);
            button.invalidate();
            // Buttons that are already armed are left as they are. A new button appears at once if
            // a member was shown last pass; otherwise it fades from its current alpha to 1 over
            // 180ms.
            if (!button.armed) {
                if (active) {
                    fade.cancel();
                    button.armed = true;
                    button.setVisibility(VISIBLE);
                    button.setAlpha(1);
                    button.setEnabled(true);
                    button.setClickable(true);
                    button.setFocusable(true);
                    button.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                } else {
                    fade.cancel();
                    button.armed = true;
                    button.setVisibility(VISIBLE);
                    fade.cancel();
                    fade.setFloatValues(button.getAlpha(), 1f);
                    fade.setDuration(180);
                    fade.start();
                }
            }
        }
        // This pass's shown flags become the previous flags for the next pass.
        System.arraycopy(selectionState.second, 0, selectionState.first, 0, ((boolean[]) selectionState.second).length);
        // Markers that lead no cluster are hidden, including members folded into another marker's
        // group.
        for (int i = 0; i < markers.size(); i++) if (!drawn[i]) ((CircleTouchButton) markers.get(i)).hideButton();
    }

    /**
     * Opens the panel for one or more catalog indices: a list when there are several, a detail
     * view when there is one.
     */
    public final void showMission(int[] indices) {
        RootActivity activity = this.activity;
        // The call does nothing unless the view is visible and either subscribed or pendingFinish
        // is set. An empty array, or any index out of range below, also ends it.
        if (!visible || !subscribed && !pendingFinish || indices.length == 0) return;
        for (int index : indices)
            if (index < 0 || index >= ((List) catalog.d).size()) return;
        GlobeController.suspended = false;
        MyBillingManager.runOnMainThread(activity);
        // Removes any current panel and cancels its load before the new panel is built.
        resetState();
        // Cloned, so later changes to the caller's array do not alter the panel's state.
        cardIndices = indices.clone();
        missionPanel = new PreviewFrame(activity);
        LinearLayout heading = new LinearLayout(activity);
        heading.setGravity(CENTER_VERTICAL);
        String title = indices.length == 1 ? ((MissionInfo) ((List) catalog.d).get(indices[0])).missionName : activity.getString(R.string.mission_landing_places_label);
        TextView heroTitle = makeText(indices.length == 1 ? 24 : 22, 0xfff4f5f6, title);
        heroTitle.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        if (SDK_INT >= 28) AccessibilityHelper.markHeading(heroTitle);
        heading.addView(heroTitle, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        ImageView closeButton = new ImageView(activity);
        closeButton.setImageResource(R.drawable.info_close_glyph);
        closeButton.setPadding(dp(14), dp(14), dp(14), dp(14));
        // The close button's label refers to a group when several missions are shown.
        closeButton.setContentDescription(activity.getString(indices.length > 1 ? R.string.mission_close_group : R.string.mission_close));
        closeButton.setOnClickListener(new ButtonClickListener(this, 0));
        heading.addView(closeButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
        // Kept as groupLayout so that computeScroll can add its measured height to legacy offsets.
        groupLayout = heading;
        panelScrollView = new ScrollView(activity);
        panelScrollView.setFillViewport(false);
        panelScrollView.addOnLayoutChangeListener(new LayoutClipListener(0));
        LinearLayout scrollContent = new LinearLayout(activity);
        scrollContent.setOrientation(VERTICAL);
        scrollContent.addView(heading, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(VERTICAL);
        scrollContent.addView(contentLayout, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        panelScrollView.addView(scrollContent, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        missionPanel.addView(panelScrollView, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Added at the top-left with wrap size. layoutPanel then sets its real width, height and
        // position.
        addView(missionPanel, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        if (indices.length > 1) {
            // A group list starts with the localized count, followed by one row of name and date
            // per mission, each row followed by a divider.
            addTextWithMargin(contentLayout, getResources().getQuantityString(R.plurals.mission_count, indices.length, indices.length), 13, 0xffb6b8bb, 8);
            addDivider(contentLayout, 16);
            for (int index : indices) {
                MissionInfo entry = (MissionInfo) ((List) catalog.d).get(index);
                LinearLayout row = new LinearLayout(activity);
                row.setGravity(CENTER_VERTICAL);
                row.setMinimumHeight(dp(56));
                row.setPadding(0, dp(8), 0, dp(8));
                LinearLayout labels = new LinearLayout(activity);
                labels.setOrientation(VERTICAL);
                TextView name = makeText(16, 0xfff4f5f6, entry.missionName);
                name.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                labels.addView(name);
                addTextWithMargin(labels, formatDate(entry), 13, 0xffb6b8bb, 6);
                row.addView(labels, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
                TextView chevron = createChevron();
                row.addView(chevron, new LinearLayout.LayoutParams(dp(24), WRAP_CONTENT));
                row.setFocusable(true);
                row.setClickable(true);
                row.setContentDescription(entry.missionName + ", " + formatDate(entry));
                // The listener receives the whole group and the index of the tapped row.
                row.setOnClickListener(new ClickListener(this, indices, index));
                contentLayout.addView(row, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                addDivider(contentLayout, 0);
            }
        } else {
            MissionInfo entry = (MissionInfo) ((List) catalog.d).get(indices[0]);
            addTextWithMargin(contentLayout, activity.getString(entry.purposeKey), 15, 0xfff4f5f6, 8);
            // Date and agency are joined through one string resource and wrapped for the locale's
            // text direction.
            String identityText = BidiFormatter.getInstance(getResources().getConfiguration().locale).unicodeWrap(activity.getString(R.string.mission_date_agency_value, formatDate(entry), activity.getString(entry.agencyNameKey)));
            addTextWithMargin(contentLayout, identityText, 13, 0xffb6b8bb, 10);
            addDivider(contentLayout, 12);
            SpinnerImageView image = new SpinnerImageView(this, activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            image.setOutlineProvider(new RoundOutlineProvider(this, 2));
            image.setClipToOutline(true);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(MATCH_PARENT, dp(208));
            imageParams.topMargin = dp(20);
            contentLayout.addView(image, imageParams);
            TextView placeholder = makeText(14, 0xffb6b8bb, activity.getString(R.string.mission_photo_unavailable));
            // The placeholder starts hidden. Its polite live region makes screen readers announce
            // it once it becomes visible.
            placeholder.setVisibility(GONE);
            placeholder.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
            contentLayout.addView(placeholder, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            addTextWithMargin(contentLayout, activity.getString(R.string.mission_photo_region_title), 13, 0xfff4f5f6, 16);
            addTextWithMargin(contentLayout, activity.getString(entry.qualificationKey), 12, 0xffb6b8bb, 6);
            addTextWithMargin(contentLayout, entry.credit, 12, 0xffb6b8bb, 6);
            addDivider(contentLayout, 20);
            sourcesToggle = makeText(16, 0xfff4f5f6, activity.getString(R.string.mission_data_sources_label));
            sourcesToggle.setMinimumHeight(dp(48));
            sourcesToggle.setGravity(CENTER_VERTICAL);
            // End padding leaves room between the label and the chevron.
            sourcesToggle.setPaddingRelative(0, 0, dp(24), 0);
            sourcesToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            LinearLayout toggleRow = new LinearLayout(activity);
            toggleRow.setGravity(CENTER_VERTICAL);
            toggleRow.addView(sourcesToggle, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
            toggleRow.addView(createChevron(), new LinearLayout.LayoutParams(dp(24), WRAP_CONTENT));
            toggleRow.setFocusable(true);
            toggleRow.setClickable(true);
            // The row reads the toggle's label to accessibility services.
            toggleRow.setContentDescription(sourcesToggle.getText());
            toggleRow.setOnClickListener(new ButtonClickListener(this, 1));
            contentLayout.addView(toggleRow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            sourcesLayout = new LinearLayout(activity);
            sourcesLayout.setOrientation(VERTICAL);
            // Stays collapsed until setSourcesExpanded(true) is called.
            sourcesLayout.setVisibility(GONE);
            contentLayout.addView(sourcesLayout, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            addSection(sourcesLayout, activity.getString(entry.agencyNameKey) + " · " + activity.getString(entry.statusKey), 16, 0xffb6b8bb);
            addSection(sourcesLayout, activity.getString(R.string.mission_landing_date_label) + " · " + formatDate(entry), 14, 0xffb6b8bb);
            addSection(sourcesLayout, activity.getString(entry.equipmentDescriptionKey), 16, 0xffffffff);
            addSection(sourcesLayout, activity.getString(entry.captionKey), 14, 0xffb6b8bb);
            addSection(sourcesLayout, entry.credit, 14, 0xffb6b8bb);
            addSection(sourcesLayout, activity.getString(R.string.mission_coordinates_label), 14, 0xffb6b8bb);
            // Coordinates use the locale's digits, no grouping and at most six decimals. In an
            // English locale, 12.3456789 becomes 12.345679.
            NumberFormat coordinates = NumberFormat.getNumberInstance(getResources().getConfiguration().locale);
            coordinates.setGroupingUsed(false);
            coordinates.setMaximumFractionDigits(6);
            LinearLayout coordinateSection = sourcesLayout;
            double latitude = entry.latitudeDeg;
            double east = entry.longitudeEastDeg;
            BidiFormatter format = BidiFormatter.getInstance(getResources().getConfiguration().locale);
            String latitudeText = coordinates.format(latitude);
            String longitudeText = coordinates.format(east);
            // In a right-to-left context each number is wrapped with forceLtr, and the whole value
            // is then wrapped as left-to-right, so signs and digits keep their order.
            if (format.isRtlContext()) {
                latitudeText = forceLtr(latitudeText);
                longitudeText = forceLtr(longitudeText);
            }
            String point = activity.getString(R.string.mission_coordinates_value, latitudeText, longitudeText);
            addSection(coordinateSection, format.unicodeWrap(point, TextDirectionHeuristics.LTR), 14, 0xffb6b8bb);
            addSection(sourcesLayout, activity.getString(entry.accuracyNoteKey), 14, 0xffb6b8bb);
            addSection(sourcesLayout, activity.getString(R.string.mission_coordinate_frame_value, BidiFormatter.getInstance(getResources().getConfiguration().locale).unicodeWrap(entry.frame, TextDirectionHeuristics.LTR)), 14, 0xffb6b8bb);
            addSection(sourcesLayout, activity.getString(R.string.mission_reported_uncertainty_value, coordinates.format(entry.uncertaintyMeters)), 14, 0xffb6b8bb);
            ImageView coordinateImage = new ImageView(activity);
            coordinateImage.setAdjustViewBounds(true);
            coordinateImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            coordinateImage.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            sourcesLayout.addView(coordinateImage, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            addSection(sourcesLayout, activity.getString(R.string.mission_sources_label), 16, 0xffffffff);
            // A license heading is inserted just before the URL that equals licenseSourceUrl.
            for (String url : (List<String>) entry.sourceUrls) {
                if (url.equals(entry.licenseSourceUrl))
                    addSection(sourcesLayout, activity.getString(R.string.mission_image_license_label), 16, 0xffffffff);
                TextView link = makeText(13, 0xffc4d4ed, BidiFormatter.getInstance(getResources().getConfiguration().locale).unicodeWrap(url, TextDirectionHeuristics.LTR));
                link.setMinimumHeight(dp(48));
                link.setGravity(CENTER_VERTICAL);
                link.setFocusable(true);
                link.setOnClickListener(new ClickHandler(this, 6, url));
                sourcesLayout.addView(link, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            }
            // The load carries this generation value. resetState raises generation again, so the
            // next panel gets a different value.
            long id = ++generation;
            // The load receives the panel and the views it may fill: the image, the coordinate
            // image and the placeholder.
            task = executor.submit(new BitmapLoadTask(this, entry, id, missionPanel, image, coordinateImage, placeholder));
        }
        registerBack();
        // On API 28 and later the pane title lets accessibility services announce the panel by its
        // heading.
        if (Build.VERSION.SDK_INT >= 28) missionPanel.setAccessibilityPaneTitle(heroTitle.getText());
        overlay.show(missionPanel);
        layoutPanel();
        // For a group, the saved group scroll is applied once. legacyGroupScroll is cleared so the
        // heading height is added only once.
        if (indices.length > 1 && panelScrollView != null) {
            int scroll = computeScroll(groupScroll, legacyGroupScroll);
            groupScroll = scroll;
            legacyGroupScroll = false;
            ScrollView scrollPanel = panelScrollView;
            groupScrollView = scrollPanel;
            detailScrollY = scroll;
            scrollPanel.post(new DispatchRunnable(this, scrollPanel, scroll, 12));
        }
    }

    /**
     * Takes down the current panel and its load. It leaves cardIndices, parentIndices and
     * pendingState untouched; dismissPanel clears those.
     */
    public final void resetState() {
        // Raised on every reset, so a panel built later gets a different generation.
        generation++;
        sourcesExpanded = false;
        sourcesLayout = null;
        sourcesToggle = null;
        groupScrollY = 0;
        groupLayout = null;
        groupScrollView = null;
        if (task != null) {
            // cancel(true) interrupts a running load. remove takes a queued load off the executor,
            // where a cancelled task would otherwise wait for its turn.
            task.cancel(true);
            Future stale = task;
            executor.remove((Runnable) stale);
            task = null;
        }
        if (backCallback != null && SDK_INT >= 33) {
            activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
        // Once the panel is gone, the markers are laid out again.
        if (missionPanel != null) {
            removeView(missionPanel);
            missionPanel = null;
            panelScrollView = null;
            layoutMarkers();
        }
    }

    /**
     * The line is half the density thick, rounded, and at least 1px: density 3 gives 2px and
     * density 2 gives 1px.
     */
    public final void addDivider(LinearLayout parent, int topMarginDp) {
        View rule = new View(activity);
        rule.setBackgroundColor(0x604a4d52);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2f)));
        params.topMargin = dp(topMarginDp);
        parent.addView(rule, params);
    }

    /**
     * Maps saved mission ids to current catalog indices, so a restored panel follows a reordered
     * catalog. Ids take priority; with no id array, the int array under indexKey is returned as it
     * is, possibly null. More ids than entries, an unknown id or a repeated id gives null.
     * Example: with catalog ids x, y, z, saved [z, x] gives [2, 0] and saved [x, x] gives null.
     */
    public final int[] readIndices(String idKey, Bundle bundle, String indexKey) {
        String[] ids = bundle.getStringArray(idKey);
        if (ids == null) return bundle.getIntArray(indexKey);
        if (ids.length > ((List) catalog.d).size()) return null;
        int[] indices = new int[ids.length];
        HashSet<Integer> seen = new HashSet<>();
        for (int i = 0; i < ids.length; i++) {
            int found = -1;
            for (int j = 0; j < ((List) catalog.d).size(); j++)
                if (((MissionInfo) ((List) catalog.d).get(j)).id.equals(ids[i])) {
                    found = j;
                    break;
                }
            if (found < 0 || !seen.add(found)) return null;
            indices[i] = found;
        }
        return indices;
    }

    /**
     * Restores a saved panel only when it can be shown and placed now. Otherwise it records the
     * reason and keeps pendingState, so layoutPanel or setActive can try again.
     */
    public final void restoreState() {
        if (pendingState == null) return;
        String announcement = null;
        // The checks run in order, so only the first unmet condition is recorded.
        if (!visible) announcement = ANNOUNCE_VISIBILITY;
        else if (catalog == null) announcement = ANNOUNCE_CATALOG;
        else if (!subscribed) announcement = ANNOUNCE_SUBSCRIPTION;
        else {
            RootActivity activity = this.activity;
            View top = activity.findViewById(R.id.main_hud);
            // The HUD must be laid out, with positive bounds that lie inside this view. The space
            // checks that follow match layoutPanel, which needs width minus insets above 40dp and
            // whose available height is the HUD band minus 36dp, which must reach 48dp; a restored
            // panel is therefore not dismissed at once.
            if (!isLaidOut() || isLayoutRequested() || getWidth() <= 0 || getHeight() <= 0 || top == null || !top.isLaidOut() || top.isLayoutRequested() || activity.getHudButtonsBottom() <= 0 || activity.getHudBottomLimit() <= 0 || activity.getHudBottomLimit() > getHeight())
                announcement = ANNOUNCE_LAYOUT;
            else if (getWidth() - this.activity.insetLeft - this.activity.insetRight <= dp(40) || this.activity.getHudBottomLimit() - this.activity.getHudButtonsBottom() - dp(36) < dp(48))
                announcement = ANNOUNCE_SPACE;
        }
        if (announcement != null) {
            if (!announcement.equals(pendingAnnounce))
                pendingAnnounce = announcement;
            return;
        }
        Bundle saved = pendingState;
        // Pending state is cleared before showMission runs, so the layoutPanel call inside it does
        // not try to restore again.
        clearPending();
        int[] indices = readIndices(MEMORY_CARD, saved, MEMORY_CARD_INDICES);
        // An empty, missing or out-of-range card list drops the saved state without opening
        // anything.
        if (indices == null || indices.length == 0)
            return;
        for (int index : indices)
            if (index < 0 || index >= ((List) catalog.d).size())
                return;
        int[] parents = readIndices(MEMORY_PARENT, saved, MEMORY_PARENT_INDICES);
        parentIndices = parents;
        // Parent indices out of range drop only the way back to the group, not the panel.
        if (parentIndices != null)
            for (int index : parentIndices)
                if (index < 0 || index >= ((List) catalog.d).size()) {
                    parentIndices = null;
                    break;
                }
        // A missing version reads as 1, so saves without one count as legacy.
        boolean legacy = saved.getInt(MEMORY_SCROLL_VERSION, 1) < 2;
        groupScroll = saved.getInt(MEMORY_GROUP_SCROLL);
        legacyGroupScroll = legacy || saved.getBoolean(MEMORY_GROUP_SCROLL_LEGACY);
        showMission(indices);
        if (missionPanel == null || panelScrollView == null) return;
        // The compact offset is assigned after expanding, because setSourcesExpanded(true)
        // overwrites groupScrollY with the current scroll position.
        if (saved.getBoolean(MEMORY_SOURCES_EXPANDED)) {
            setSourcesExpanded(true);
            groupScrollY = computeScroll(saved.getInt(MEMORY_COMPACT_SCROLL), legacy);
        }
        if (missionPanel != null && panelScrollView != null) {
            int scrollY = computeScroll(saved.getInt(MEMORY_DETAIL_SCROLL), legacy);
            ScrollView scrollPanel = panelScrollView;
            groupScrollView = scrollPanel;
            detailScrollY = scrollY;
            scrollPanel.post(new DispatchRunnable(this, scrollPanel, scrollY, 12));
        } else groupScrollY = 0;
    }

    /**
     * Negative offsets become 0. Positive legacy offsets get the heading's measured height added
     * when a heading exists: a saved 300 with a 150px heading gives 450, and a saved 0 stays 0.
     */
    public final int computeScroll(int memoryScroll, boolean legacy) {
        int total = Math.max(0, memoryScroll);
        return legacy && memoryScroll > 0 && groupLayout != null ? total + groupLayout.getMeasuredHeight() : total;
    }

    /**
     * The inverse of readIndices: maps indices to mission ids, returning null for null input.
     */
    public final String[] idsFor(int[] indices) {
        if (indices == null) return null;
        String[] ids = new String[indices.length];
        for (int i = 0; i < indices.length; i++) ids[i] = ((MissionInfo) ((List) catalog.d).get(indices[i])).id;
        return ids;
    }

    /**
     * Tracking is on only while the view is visible, enabled in settings, has a catalog and is not
     * locked. Work happens only when this state changes: the catalog's points and a consumer go to
     * the globe view, or both are passed as null to stop. Stopping also drops pathData and hides
     * the markers.
     */
    public final void updateSubscription() {
        boolean enabled = visible && settings.enabled && catalog != null && !locked;
        if (enabled != subscribed) {
            subscribed = enabled;
            activity.glView.setTrackedPoints(enabled ? (double[]) catalog.e_3 : null, enabled ? new ActionConsumer(this, 3) : null);
            if (!enabled) {
                pathData = null;
                clearMarkers();
            }
        }
    }

    /**
     * Font padding is turned off, so spacing comes only from the margins the callers set.
     */
    public final TextView makeText(int sizeSp, int color, String value) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setIncludeFontPadding(false);
        return view;
    }

    /**
     * Shows or hides the whole layer, and does nothing while locked.
     */
    public final void setActive(boolean active) {
        if (locked) return;
        boolean wasVisible = visible;
        visible = active;
        setVisibility(active ? VISIBLE : GONE);
        if (!active) {
            // resetPress is called on every marker before hiding.
            for (Object marker : markers) ((CircleTouchButton) marker).resetPress();
            SegmentedToggle states = activity.bodyToggle;
            // The panel survives hiding only when the body toggle's selected value is 1, info is
            // closed, a settings screen exists but is not visible, the map is neither settling nor
            // animating and the activity is not finishing; then only the overlay is cleared. In
            // every other case the panel is dismissed. When visibility returns, a panel kept this
            // way is shown again through the overlay.
            if (!(states != null && states.selected == 1 && !activity.infoOpen && activity.settingsScreen != null && activity.settingsScreen.getVisibility() != VISIBLE && !MapOverlay.isSettling && !MapOverlay.isAnimating && !activity.isFinishing()))
                dismissPanel();
            else overlay.clear();
            // Positions are dropped, so layoutMarkers places nothing until new data arrives.
            pathData = null;
        } else if (missionPanel != null && !wasVisible) overlay.show(missionPanel);
        // The subscription follows the new visibility before any restore, because restoreState and
        // showMission both need subscribed to be set.
        updateSubscription();
        if (active) {
            restoreState();
            layoutPanel();
        }
    }
}
