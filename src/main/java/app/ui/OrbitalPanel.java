/*
 * Builds the satellites panel in code and keeps it in step with the globe. The constructor creates
 * every view, adds the panel to the HUD, and puts a label layer just above the GL view. User
 * actions and renderer callbacks change the selection fields and panelState, then call
 * refreshPanel. refreshPanel works out from the mode and the selected id which sections show, and
 * sends the card's rectangle to the renderer. Each detail request carries the selected id with
 * catalogVersion and stateVersion, and those counters rise when the catalog or the selection
 * changes. setMainVisible starts and stops the one-second tick and the frame listener and saves
 * state on hide; close removes the views and recycles cached bitmaps.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.BidiFormatter;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.RootActivity;
import app.bootstrap.Catalog;
import app.bootstrap.RequestSpec;
import app.callbacks.ScaleListener;
import app.callbacks.TouchDispatcher;
import app.dispatch.TaskRunnable;

import catalog.OrbitalAnchors;
import catalog.OrbitalCatalog;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.aq0;
import com.google.android.gms.internal.ads.v30;

import coverage.CoverageScheduler;

import app.earthmoon.OrbitalFeed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import opengl.MyOGLView;
import opengl.OrbitalViewer;

import orbital.CacheEntry;

import prefs.OrbitPrefs;

import selection.SelectionState;

/**
 * The satellites panel in the HUD: a list by category with search by name or NORAD number, a
 * filter sheet, the selected object's summary and detail card (prev/next, track/follow, orbit
 * line, clock pause, reset view), and the label over the selected object on the globe.
 */
public final class OrbitalPanel implements AutoCloseable {
    /** A panel section that RootActivity hides as a whole. */
    public static final class Sheet extends LinearLayout {
        /**
         * Children stack top to bottom, so each sheet's rows read as one column.
         */
        public Sheet(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * GONE rather than INVISIBLE, so the hidden section takes no space in the panel's column.
         */
        public final void hide() {
            setVisibility(GONE);
        }
    }

    public final RootActivity activity;
    public final RelativeLayout hud;
    /**
     * Carries frameCallback. close removes every callback and message on it, so no tick runs after
     * teardown.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context assetContext;
    /**
     * Navigation state that every selection method reads and changes. refreshPanel derives every
     * section's visibility from it and from selected.
     */
    public final aq0 panelState = new aq0();
    /**
     * Built from the saved filter mask and from whether the saved filterVersion equals 1. The
     * filter sheet's boxes show its mask, which can differ from the applied mask until the apply
     * button is used.
     */
    public final v30 filterState;
    /**
     * Rows keyed by NORAD id. reloadCatalog clears and refills them, and search and name lookups
     * read them.
     */
    public final SatelliteCatalog satellites = new SatelliteCatalog(1);
    /**
     * The rows the list shows and prev/next step through. refreshFilterList replaces the whole
     * list instead of editing it, then notifies the adapter.
     */
    public List<SatelliteEntry> filteredResults = new ArrayList<>();
    /**
     * Decoded card images keyed by asset path. close recycles every entry.
     */
    public final LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<>();
    /**
     * Asset paths whose decode has been queued. showImage queues a path only when add succeeds, so
     * a path already waiting is not queued twice.
     */
    public final HashSet<String> pendingLoads = new HashSet<>();
    /**
     * Keyed by view identity, not equals(). It holds the selected label's state, which
     * layoutLabels updates.
     */
    public final IdentityHashMap<TextView, LocationRequestState> viewStates = new IdentityHashMap<>();
    /** Refreshes the selected object's live details once a second while its card is shown. */
    public final Runnable frameCallback = this::onTick;

    public final LinearLayout root;
    public final LinearLayout header;
    public final TextView titleView;
    public final ImageView prevButton;
    public final ImageView nextButton;
    public final ImageView orbitButton;
    public final TextView pauseButton;
    public final Sheet search;
    public final EditText searchField;
    public final FrameLayout listContainer;
    public final ListView listView;
    public final SatelliteListAdapter adapter;
    public final Sheet filterMenu;
    public final CheckBox[] filterBoxes;
    public final TextView legend;
    public final LinearLayout cardContainer;
    public final TextView cardTitle;
    public final ScrollView detailScroll;
    public final TextView detailText;
    public final ImageView orbitalImage;
    public final TextView statusText;
    public final View previewView;
    public final TextView followButton;
    public final LinearLayout trackingSheet;
    public final TextView banner;
    public final FrameLayout labelLayer;
    public final TextView selectedLabel;

    /**
     * Written by saveState when the panel hides, and read once and cleared by onSceneAvailable.
     */
    public OrbitalUiState savedState;
    /**
     * The last frame's anchor record from the renderer. anchorMembers and the label layout decode
     * its long array, and it is dropped on hide.
     */
    public OrbitalAnchors overlayFrame;
    public CacheEntry selectedInfo;
    public String searchQuery = "";
    /**
     * Asset path of the image the card last asked for, set even while that image is still
     * decoding.
     */
    public String selectedKey;
    /** NORAD id of the selected object (0 = none). */
    public int selected;
    /**
     * Set together with selected and cleared together with it in clearTrack.
     */
    public int selectedNorad;
    public int touchedNorad;
    public int savedSelectorMode;
    public int detailScrollY;
    public int cardScrollY;
    public boolean expandedCard;
    public boolean preferFirstMode;
    public boolean active;
    public boolean closed;
    public boolean queryPending;
    public boolean touchActive;
    public boolean layoutPending;
    public boolean busyLoading;
    public boolean updatePending;
    /**
     * Rises on every reloadCatalog and is passed with each detail request.
     */
    public long catalogVersion;
    /**
     * Rises when the selected id changes, the mode changes through onModeChanged, or the track is
     * cleared.
     */
    public long stateVersion;
    public long touchTime;
    public long dataVersion;
    public long sessionCounter;
    /**
     * Rises on every show/hide change in setMainVisible.
     */
    public long visibilityGeneration;
    /**
     * Set to null by reloadCatalog and refreshList whenever the rows are rebuilt.
     */
    public List cachedItems;
    public Object cachedSet;
    public String cachedLocales;

    public OrbitalPanel(RootActivity activity, RelativeLayout hud, SegmentedToggle toggle) {
        this.activity = activity;
        this.hud = hud;
        this.assetContext = activity.getApplicationContext();
        // Prefs are created on the activity when missing, so the filter mask can be read here and
        // the activity shares the same object.
        if (activity.orbitPrefs == null) {
            activity.orbitPrefs = new OrbitPrefs(activity);
        }
        SharedPreferences prefs = activity.orbitPrefs.preferences;
        this.filterState = new v30(activity.orbitPrefs.getFilterMask(), prefs.getInt("filterVersion", 0) == 1);

        labelLayer = new FrameLayout(activity);
        // The label's state is registered in viewStates before its listeners are built, so the
        // click listener and layoutLabels work on the same object.
        selectedLabel = createTextView(13);
        selectedLabel.setPadding(dp(8f), dp(4f), dp(8f), dp(4f));
        selectedLabel.setBackground(rounded(0xcc10141c));
        selectedLabel.setVisibility(View.GONE);
        LocationRequestState labelState = new LocationRequestState();
        viewStates.put(selectedLabel, labelState);
        selectedLabel.setOnClickListener(new OptionClickListener(this, labelState, true));
        selectedLabel.setOnTouchListener(new TouchListener(this, new long[1], 0));
        labelLayer.addView(selectedLabel, new FrameLayout.LayoutParams(-2, -2));
        // The label layer lies over the globe (just above the GL view), under the HUD.
        RelativeLayout screen = activity.mainScreen;
        // The label layer goes directly above the GL view only when that view is a direct child of
        // mainScreen. Otherwise it goes at index 0 of the HUD, beneath the HUD's other children.
        if (screen != null && activity.glView != null && activity.glView.getParent() == screen) {
            screen.addView(labelLayer, screen.indexOfChild(activity.glView) + 1, new RelativeLayout.LayoutParams(-1, -1));
        } else {
            hud.addView(labelLayer, 0, new RelativeLayout.LayoutParams(-1, -1));
        }

        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8f), dp(8f), dp(8f), dp(8f));
        root.addOnLayoutChangeListener(new LayoutChangeHandler(this, 0));
        // Top centre; layoutCard moves it below the HUD buttons and the remove-ads pill.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(panelWidth(activity.getResources().getDisplayMetrics().widthPixels), -2);
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootParams.topMargin = dp(4f);
        hud.addView(root, rootParams);
        // Layout changes of the screen_ad view also reach this panel's layout handler.
        activity.findViewById(R.id.screen_ad).addOnLayoutChangeListener(new LayoutChangeHandler(this, 1));

        // The title sits over the row of header buttons, so a phone's width holds both.
        LinearLayout headerBox = new LinearLayout(activity);
        headerBox.setOrientation(LinearLayout.VERTICAL);
        headerBox.setBackground(rounded(0xcc10141c));
        titleView = createTextView(15);
        titleView.setText(R.string.orbital_satellites);
        titleView.setSingleLine(true);
        titleView.setPadding(dp(12f), dp(10f), dp(12f), dp(10f));
        // Toggles mode 7, which refreshPanel shows as the search sheet. A second tap returns to
        // the mode underneath.
        titleView.setOnClickListener(v -> toggleSheet(7));
        headerBox.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER);
        headerBox.addView(header, new LinearLayout.LayoutParams(-1, -2));
        prevButton = iconButton("prev", new ActionRunnable2(this, 1));
        nextButton = iconButton("next", new ActionRunnable2(this, 2));
        orbitButton = iconButton("orbit_on", new DeferredAction(this, activity, 2));
        // Toggles mode 6, which refreshPanel shows as the filter sheet.
        iconButton("filters", () -> toggleSheet(6));
        pauseButton = textButton(header, "II", new ActionRunnable2(this, 5));
        textButton(header, "\u21ba", new ActionRunnable2(this, 6));
        root.addView(headerBox, new LinearLayout.LayoutParams(-1, -2));

        search = new Sheet(activity);
        search.setBackground(rounded(0xe610141c));
        searchField = new EditText(activity);
        searchField.setSingleLine(true);
        searchField.setHint(R.string.orbital_search_name_norad);
        searchField.setTextColor(Color.WHITE);
        searchField.setHintTextColor(0xff8c95a3);
        // Two watchers see every edit of the query: the search watcher with its own action, and a
        // second adapter.
        searchField.addTextChangedListener(new SearchTextWatcher(this, new ActionRunnable2(this, 0)));
        searchField.addTextChangedListener(new TextWatcherAdapter(this, 1));
        search.addView(searchField, new LinearLayout.LayoutParams(-1, -2));
        listContainer = new FrameLayout(activity);
        listView = new ListView(activity);
        adapter = new SatelliteListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickForwarder(this, 0));
        listView.setOnTouchListener(new TouchDispatcher(this, 3));
        listContainer.addView(listView, new FrameLayout.LayoutParams(-1, -1));
        // At most 320 dp tall; on a short screen the list ends inside the panel.
        search.addView(listContainer, new LinearLayout.LayoutParams(-1, dp(320f), 1f));
        search.setVisibility(View.GONE);
        root.addView(search, new LinearLayout.LayoutParams(-1, -2, 1f));

        filterMenu = new Sheet(activity);
        filterMenu.setBackground(rounded(0xe610141c));
        filterMenu.setPadding(dp(12f), dp(8f), dp(12f), dp(8f));
        // One box per category flag, in array order, so filterBoxes[i] always matches
        // categoryFlags[i] and categoryLabels[i].
        int[] flags = LayerPanel.categoryFlags;
        filterBoxes = new CheckBox[flags.length];
        // The boxes scroll where the panel is short; the apply button stays below them.
        ScrollView filterScroll = new ScrollView(activity);
        LinearLayout filterList = new LinearLayout(activity);
        filterList.setOrientation(LinearLayout.VERTICAL);
        filterScroll.addView(filterList, new FrameLayout.LayoutParams(-1, -2));
        filterMenu.addView(filterScroll, new LinearLayout.LayoutParams(-1, -2, 1f));
        for (int i = 0; i < flags.length; i++) {
            CheckBox box = new CheckBox(activity);
            box.setText(LayerPanel.categoryLabels[i]);
            box.setTextColor(Color.WHITE);
            filterBoxes[i] = box;
            filterList.addView(box, new LinearLayout.LayoutParams(-1, -2));
        }
        legend = createTextView(13);
        legend.setText(R.string.orbital_filters_pending);
        filterMenu.addView(legend, new LinearLayout.LayoutParams(-1, -2));
        // The apply button of the filter sheet, below the scrolling boxes and the pending legend.
        textButton(filterMenu, activity.getString(R.string.orbital_filters_apply), new ActionRunnable2(this, 25));
        filterMenu.setVisibility(View.GONE);
        root.addView(filterMenu, new LinearLayout.LayoutParams(-1, -2, 1f));

        cardContainer = new LinearLayout(activity);
        cardContainer.setOrientation(LinearLayout.VERTICAL);
        cardContainer.setBackground(rounded(0xe610141c));
        cardContainer.setPadding(dp(12f), dp(8f), dp(12f), dp(8f));
        cardContainer.addOnLayoutChangeListener(new LayoutChangeHandler(this, 7));
        cardTitle = createTextView(17);
        cardContainer.addView(cardTitle, new LinearLayout.LayoutParams(-1, -2));
        detailScroll = new ScrollView(activity);
        detailScroll.setOnScrollChangeListener(new ScrollChangeListener(this, 1));
        LinearLayout detailBody = new LinearLayout(activity);
        detailBody.setOrientation(LinearLayout.VERTICAL);
        orbitalImage = new ImageView(activity);
        orbitalImage.setAdjustViewBounds(true);
        orbitalImage.setMaxHeight(dp(160f));
        detailBody.addView(orbitalImage, new LinearLayout.LayoutParams(-1, -2));
        statusText = createTextView(12);
        detailBody.addView(statusText, new LinearLayout.LayoutParams(-1, -2));
        detailText = createTextView(14);
        detailBody.addView(detailText, new LinearLayout.LayoutParams(-1, -2));
        detailScroll.addView(detailBody, new FrameLayout.LayoutParams(-1, -2));
        // On a short screen the details scroll, rather than pushing the actions off the panel.
        cardContainer.addView(detailScroll, new LinearLayout.LayoutParams(-1, -2, 1f));
        // previewView is the same view as the scrolling detail body, not a separate view.
        previewView = detailBody;
        LinearLayout actions = new LinearLayout(activity);
        iconButton(actions, "information", new ActionRunnable2(this, 11));
        iconButton(actions, "model", new DeferredAction(this, activity, 1));
        followButton = textButton(actions, "\u25ce", new DeferredAction(this, activity, 0));
        iconButton(actions, "trajectory", new ActionRunnable2(this, 10));
        iconButton(actions, "close", new ActionRunnable2(this, 12));
        cardContainer.addView(actions, new LinearLayout.LayoutParams(-1, -2));
        cardContainer.setVisibility(View.GONE);
        root.addView(cardContainer, new LinearLayout.LayoutParams(-1, -2, 1f));

        trackingSheet = new LinearLayout(activity);
        trackingSheet.setBackground(rounded(0xcc10141c));
        textButton(trackingSheet, "\u2190", new ActionRunnable2(this, 17));
        textButton(trackingSheet, "II", new ActionRunnable2(this, 20));
        textButton(trackingSheet, "\u21ba", new ActionRunnable2(this, 21));
        textButton(trackingSheet, "\u25cb", new ActionRunnable2(this, 22));
        trackingSheet.setOnTouchListener(new PanTouchListener(this, new ScaleGestureDetector(activity, new ScaleListener(this, 1)), new TouchTracker()));
        trackingSheet.setVisibility(View.GONE);
        // The tracking controls keep a fixed 56 dp height, and its touch listener pairs pan
        // tracking with pinch scaling.
        root.addView(trackingSheet, new LinearLayout.LayoutParams(-1, dp(56f)));

        banner = createTextView(13);
        banner.setVisibility(View.GONE);
        root.addView(banner, new LinearLayout.LayoutParams(-1, -2));

        // D-pad pans the globe while it has focus.
        if (activity.glView != null) {
            // Registered only when the GL view exists, as is the accessibility delegate below.
            activity.glView.setOnKeyListener(new ArrowKeyListener(this));
            // Accessibility services get the same pans and zoom steps as custom actions.
            activity.glView.setAccessibilityDelegate(new ActionAccessibilityDelegate(this, new int[]{
                    R.string.accessibility_pan_left, R.string.accessibility_pan_right, R.string.accessibility_pan_up,
                    R.string.accessibility_pan_down, R.string.accessibility_zoom_in, R.string.accessibility_zoom_out}));
        }
        // The panel starts hidden and inactive until setMainVisible(true). reloadCatalog comes
        // last because it reaches refreshPanel, which reads every view assigned above.
        active = false;
        root.setVisibility(View.GONE);
        reloadCatalog();
    }

    // ---- small view helpers ---------------------------------------------------------------------

    public final int dp(float value) {
        // Rounds to whole pixels, for example 12 dp at density 2.75 is 33 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    private int panelWidth(int available) {
        // Can be zero or negative on a very narrow width. layoutCard only applies a width above 0.
        return Math.min(dp(360f), available - dp(16f));
    }

    public final TextView createTextView(int sizeSp) {
        TextView view = new TextView(activity);
        // The int overload of setTextSize takes sp, so these views follow the user's font scale.
        view.setTextSize(sizeSp);
        view.setTextColor(0xfff5f7fb);
        return view;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(12f));
        return drawable;
    }

    private ImageView iconButton(String key, Runnable action) {
        return iconButton(header, key, action);
    }

    private ImageView iconButton(ViewGroup parent, String key, Runnable action) {
        ImageView button = new ImageView(activity);
        // Each icon button draws an IconDrawable chosen by its key string.
        button.setImageDrawable(new IconDrawable(this, key));
        button.setPadding(dp(10f), dp(10f), dp(10f), dp(10f));
        button.setOnClickListener(v -> action.run());
        parent.addView(button, new LinearLayout.LayoutParams(dp(44f), dp(44f)));
        return button;
    }

    private TextView textButton(ViewGroup parent, String text, Runnable action) {
        TextView button = createTextView(16);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(44f));
        button.setMinHeight(dp(44f));
        // The action runs on click without the view argument, so one Runnable serves any button.
        button.setOnClickListener(v -> action.run());
        parent.addView(button, new LinearLayout.LayoutParams(-2, -2));
        return button;
    }

    public final String wrapBidi(String text) {
        // Isolates the text's direction, so a Latin "NORAD n" stays readable inside right-to-left
        // text.
        return BidiFormatter.getInstance().unicodeWrap(text);
    }

    // ---- catalog and list --------------------------------------------------------------------

    /** Name from the live catalog, else the built-in table, else "NORAD n". */
    public final String getSatelliteName(int norad) {
        // A renderer or built-in spec with a non-empty name wins. Next comes the row built by
        // reloadCatalog, and last a generated "NORAD n".
        RequestSpec spec = findSpec(norad);
        if (spec != null && spec.name != null && !spec.name.isEmpty()) {
            return spec.name;
        }
        SatelliteEntry entry = (SatelliteEntry) satellites.satellites.get(norad);
        if (entry != null && entry.name != null) {
            return entry.name;
        }
        return "NORAD " + norad;
    }

    /** Label of the lowest category bit set in {@code category}. */
    public final String getCategoryName(int category) {
        // Walks categoryFlags in array order and returns the label of the first flag present in
        // the mask. A mask of 0, or bits outside the table, falls to orbital_unknown.
        int[] flags = LayerPanel.categoryFlags;
        for (int i = 0; i < flags.length; i++) {
            if ((category & flags[i]) != 0) {
                return activity.getString(LayerPanel.categoryLabels[i]);
            }
        }
        return activity.getString(R.string.orbital_unknown);
    }

    public final RequestSpec findSpec(int norad) {
        // Scans the renderer's catalog linearly, then falls back to the built-in map by NORAD id,
        // which may also yield null.
        Catalog catalog = activity.glView == null ? null : activity.glView.getCatalog();
        if (catalog != null) {
            for (RequestSpec spec : catalog.entries) {
                if (spec.noradId == norad) {
                    return spec;
                }
            }
        }
        return app.bootstrap.SatelliteCatalog.catalog.get(norad);
    }

    /** Rebuilds the rows from the renderer's catalog (or the built-in table) and refilters. */
    public final void reloadCatalog() {
        // Bumped first, so detail requests sent during this rebuild already carry the new version.
        catalogVersion++;
        Catalog catalog = activity.glView == null ? null : activity.glView.getCatalog();
        List<RequestSpec> specs = app.bootstrap.SatelliteCatalog.listNonGeneric(catalog);
        // listNonGeneric rows go in first. putIfAbsent below then adds only ids not already
        // present, so the listed row for an id is kept.
        satellites.satellites.clear();
        for (RequestSpec spec : specs) {
            satellites.satellites.put(spec.noradId, new SatelliteEntry(spec.noradId, spec.categoryMask, spec.name));
        }
        if (catalog != null) {
            // Generic objects are left out of the list above but still selectable by number.
            for (RequestSpec spec : catalog.entries) {
                satellites.satellites.putIfAbsent(spec.noradId, new SatelliteEntry(spec.noradId, spec.categoryMask, spec.name));
            }
        }
        // Row caches are dropped before the list is refiltered. Details are then re-requested and
        // the panel redrawn for the new catalog.
        cachedItems = null;
        refreshFilterList();
        requestDetails();
        refreshPanel();
    }

    private void onTick() {
        // The chain ends when the panel is closed or inactive, simply by not reposting.
        // setMainVisible starts it again.
        if (closed || !active) {
            return;
        }
        // Re-queries only while an object is selected and its card is visible. The reposting
        // continues either way.
        if (selected != 0 && cardContainer.getVisibility() == View.VISIBLE) {
            requestDetails();
        }
        mainHandler.postDelayed(frameCallback, 1000L);
    }

    public final void refreshList() {
        cachedItems = null;
        refreshFilterList();
    }

    public final void refreshFilterList() {
        // With a picker open, the rows are the tapped ids in tap order; an id missing from the
        // catalog gets a placeholder row with category 0 and a looked-up name. Otherwise the rows
        // are a search by the applied filter mask and the query.
        int[] overlap = panelState.overlap;
        if (overlap != null) {
            ArrayList<SatelliteEntry> rows = new ArrayList<>();
            for (int id : overlap) {
                SatelliteEntry entry = (SatelliteEntry) satellites.satellites.get(id);
                rows.add(entry != null ? entry : new SatelliteEntry(id, 0, getSatelliteName(id)));
            }
            filteredResults = rows;
        } else {
            filteredResults = satellites.search(activity.getOrbitalFilterMask(), searchQuery);
        }
        adapter.notifyDataSetChanged();
    }

    public final void updateHeaderVisibility() {
        // Prev/next hide while the query has non-blank text, so whitespace alone counts as no
        // search.
        boolean searching = searchQuery != null && !searchQuery.trim().isEmpty();
        prevButton.setVisibility(searching ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(searching ? View.GONE : View.VISIBLE);
    }

    public final void updateFilterPanel() {
        int mask = filterState.c;
        for (int i = 0; i < filterBoxes.length; i++) {
            boolean checked = (mask & LayerPanel.categoryFlags[i]) != 0;
            // The listener is detached before setChecked, so a programmatic sync does not count as
            // a user change. It is then attached again for every box.
            if (filterBoxes[i].isChecked() != checked) {
                filterBoxes[i].setOnCheckedChangeListener(null);
                filterBoxes[i].setChecked(checked);
            }
            filterBoxes[i].setOnCheckedChangeListener(new SettingCheckListener(this, LayerPanel.categoryFlags[i], 0));
        }
        // The pending legend shows only while the sheet's mask differs from the mask the activity
        // applies.
        legend.setVisibility(mask != activity.getOrbitalFilterMask() ? View.VISIBLE : View.GONE);
    }

    // ---- selection ---------------------------------------------------------------------------

    public final int getPanelMode() {
        return panelState.a;
    }

    public final boolean isDetailOpen() {
        // True in mode 4, and also whenever panelState.g() holds.
        return panelState.a == 4 || panelState.g();
    }

    public final boolean isPassPending() {
        return activity.pendingPassDestination;
    }

    public final boolean isSelectedTracked() {
        MyOGLView view = activity.glView;
        // Needs the renderer to be tracking and focused on the selected id. A null view or no
        // selection gives false.
        return selected != 0 && view != null && view.tracking && view.focusedId == selected;
    }

    public final void selectNorad(int norad) {
        // Ids of 0 or below and a closed panel are ignored, so openSatellite can tell from
        // selected whether this ran.
        if (closed || norad <= 0) {
            return;
        }
        hideKeyboard();
        panelState.c();
        // Cached info is dropped and stateVersion bumped only when the id changes. Selecting the
        // same id again keeps the current details.
        boolean changed = norad != selected;
        selected = norad;
        selectedNorad = norad;
        if (changed) {
            selectedInfo = null;
            stateVersion++;
        }
        // From mode 0, or while panelState.g() holds, the mode becomes 1, which refreshPanel shows
        // as the card.
        if (panelState.a == 0 || panelState.g()) {
            panelState.a = 1;
            panelState.b = 0;
        }
        activity.setSelectedNorad(norad);
        MyOGLView view = activity.glView;
        if (view != null) {
            view.focusSatellite(norad);
            view.setTracking(true);
            selectInViewer(view, norad);
        }
        refreshFilterList();
        requestDetails();
        refreshPanel();
        activity.refreshUi();
    }

    /** Selects {@code norad} in the installed orbital catalog on the GL thread, if it is shown there. */
    private static void selectInViewer(MyOGLView view, int norad) {
        // The painter is read on the UI thread. The catalog check and setState run on the GL
        // thread through queueEvent, and requestRender asks for a frame to show it.
        OrbitalViewer viewer = view.renderer.scenePainter;
        view.queueEvent(() -> {
            SelectionState state = viewer.state;
            OrbitalCatalog catalog = (OrbitalCatalog) state.catalog;
            // The object is selected in the viewer only if the installed catalog shows it at the
            // current wall-clock time.
            if (catalog != null && catalog.isVisible(norad, System.currentTimeMillis())) {
                viewer.setState(catalog, norad);
            }
        });
        view.requestRender();
    }

    /** Opens the detail card of {@code norad} (the pass notification opens the ISS this way). */
    public final void openSatellite(int norad) {
        selectNorad(norad);
        // False only when selectNorad returned early, so a rejected id never opens the detail
        // card.
        if (selected == norad) {
            panelState.h(4);
            expandedCard = true;
            refreshPanel();
        }
    }

    public final void cycleSelection(int step) {
        List<SatelliteEntry> rows = filteredResults;
        if (rows.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).noradId == selected) {
                index = i;
                break;
            }
        }
        // Worked example with 5 rows: index 4 with step +1 gives floorMod(5, 5) = 0; index 0 with
        // step -1 gives 4. An id not in the list starts at the first row for a forward step and
        // the last row for a backward step.
        int next = index < 0 ? (step > 0 ? 0 : rows.size() - 1) : Math.floorMod(index + step, rows.size());
        // The mode is read before selectNorad, which may rewrite the panel state. Mode 4 is then
        // put back, so stepping keeps the detail card open.
        int mode = panelState.a;
        selectNorad(rows.get(next).noradId);
        if (mode == 4) {
            panelState.a = 4;
            refreshPanel();
        }
    }

    /** Several objects under one tap: one is selected at once, more open the picker list. */
    public final void selectOverlapIds(int[] ids) {
        if (ids == null || ids.length == 0 || closed) {
            return;
        }
        if (ids.length == 1) {
            selectNorad(ids[0]);
            return;
        }
        // Cloned so later changes to the caller's array do not change the picker rows.
        panelState.overlap = ids.clone();
        panelState.h(7);
        refreshFilterList();
        refreshPanel();
    }

    /**
     * A tap on the globe (MyOGLView.onSatellitePicked): the hit object, or the picker when several
     * candidates lie under the finger.
     */
    public final void onSatellitePicked(int hit, int[] candidates) {
        if (closed || !active) {
            return;
        }
        touchedNorad = hit;
        // More than one candidate opens the picker even when hit is positive. Without a positive
        // hit, a single candidate is selected, and nothing happens otherwise.
        if (candidates != null && candidates.length > 1) {
            selectOverlapIds(candidates);
        } else if (hit > 0) {
            selectNorad(hit);
        } else if (candidates != null && candidates.length == 1) {
            selectNorad(candidates[0]);
        }
    }

    /** The object under the label: its group members (from the last frame) or just itself. */
    public final void selectOverlapAt(int norad) {
        touchedNorad = norad;
        int[] members = anchorMembers(norad);
        selectOverlapIds(members.length > 1 ? members : new int[] {norad});
    }

    /** Members of the anchor record {@code norad} in the last frame (the record itself when ungrouped). */
    public final int[] anchorMembers(int norad) {
        OrbitalAnchors frame = overlayFrame;
        // Fewer than 10 longs cannot hold the header that is read below (kind at 0, count at 9),
        // so the id alone is returned.
        if (frame == null || frame.data == null || frame.data.length < 10) {
            return new int[] {norad};
        }
        long[] data = frame.data;
        // Record layout: ungrouped records are 8 longs starting at the id. Grouped records add a
        // member count at offset 8 and the member ids after it. Worked example, grouped: the first
        // id is at 10, count 3 at 18, members at 19 to 21, and the next record at 22.
        boolean grouped = data[0] == 2L;
        int offset = 10;
        for (int n = 0; n < data[9] && offset < data.length; n++) {
            long id = data[offset];
            int count = grouped ? (int) data[offset + 8] : 0;
            if (id == norad) {
                // A group of 0 or 1 members is treated as the object alone.
                if (count <= 1) {
                    return new int[] {norad};
                }
                int[] members = new int[count];
                for (int m = 0; m < count; m++) {
                    members[m] = (int) data[offset + 9 + m];
                }
                return members;
            }
            offset += grouped ? 9 + count : 8;
        }
        return new int[] {norad};
    }

    public final void onModeChanged(int mode) {
        // Ignored without a selection, since the modes set here only show something with an object
        // selected.
        if (selected == 0) {
            return;
        }
        panelState.a = mode;
        expandedCard = false;
        stateVersion++;
        refreshPanel();
        activity.refreshUi();
    }

    public final void toggleSheet(int mode) {
        if (panelState.a == mode) {
            resetSelection();
        } else {
            // Opening a sheet from another sheet (6 or 7) keeps the mode saved under it, not the
            // sheet's own number.
            savedSelectorMode = panelState.a == 6 || panelState.a == 7 ? panelState.b : panelState.a;
            panelState.overlap = null;
            panelState.h(mode);
            // The filter sheet opens on the applied mask, so unapplied edits from before are
            // dropped.
            if (mode == 6) {
                filterState.c = activity.getOrbitalFilterMask();
                updateFilterPanel();
            } else {
                refreshFilterList();
            }
        }
        refreshPanel();
        activity.refreshUi();
    }

    /** Closes an open sheet or picker, back to the mode under it. */
    public final void resetSelection() {
        hideKeyboard();
        // When panelState.g() holds, the mode goes back to the one saved in b. An open picker is
        // cleared and the rows return to the search results.
        if (panelState.g()) {
            panelState.a = panelState.b;
            panelState.b = 0;
        }
        if (panelState.overlap != null) {
            panelState.c();
            refreshFilterList();
        }
    }

    public final void exitSelection() {
        stopTracking();
        panelState.i();
        refreshPanel();
        activity.refreshUi();
    }

    public final void resetToDefault() {
        MyOGLView view = activity.glView;
        // Turns following off, goes back to view mode 0 and resets the camera before the panel
        // state is reset.
        view.setFollowing(false);
        view.setViewMode(0);
        view.resetView(0, true);
        panelState.i();
        panelState.d(false);
        refreshPanel();
        activity.refreshUi();
    }

    public final boolean handleBack() {
        if (closed) {
            return false;
        }
        aq0 state = panelState;
        // Back unwinds one level per press: first a sheet or picker, then the detail or tracking
        // mode (tracking also stops following), then any other mode clears the selection. Only
        // mode 0 returns false, leaving back to the activity.
        if (state.g() || state.f() != 0) {
            resetSelection();
        } else if (state.a == 4 || state.a == 5) {
            expandedCard = false;
            if (state.a == 5) {
                stopTracking();
            }
            state.i();
        } else if (state.a != 0) {
            clearTrack();
        } else {
            return false;
        }
        refreshPanel();
        activity.refreshUi();
        return true;
    }

    public final void clearTrack() {
        // Clears the panel state and every selection field, bumps stateVersion, and clears the
        // renderer's selection.
        panelState.reset();
        selected = 0;
        selectedNorad = 0;
        selectedKey = null;
        selectedInfo = null;
        expandedCard = false;
        stateVersion++;
        MyOGLView view = activity.glView;
        if (view != null) {
            view.clearSelection();
        }
    }

    public final void stopTracking() {
        MyOGLView view = activity.glView;
        // Following is switched off only when the renderer tracks this selection.
        // panelState.d(false) runs either way.
        if (view != null && isSelectedTracked()) {
            view.setFollowing(false);
        }
        panelState.d(false);
    }

    public final void stopTrackingAndAttitude() {
        MyOGLView view = activity.glView;
        if (view != null) {
            view.setFollowing(false);
            view.setTracking(false);
            // View mode 1 returns to 0 when tracking stops; other modes are left as they are.
            if (view.getViewMode() == 1) {
                view.setViewMode(0);
            }
        }
    }

    public final void toggleClockPause() {
        MyOGLView view = activity.glView;
        if (view != null) {
            // Flips the renderer's current pause flag. With no GL view nothing changes.
            view.setPaused(!view.animationPaused);
        }
    }

    // ---- details -----------------------------------------------------------------------------

    /** Asks the renderer for the selected object's record; ResultConsumer2 receives it. */
    public final void requestDetails() {
        MyOGLView view = activity.glView;
        if (selected == 0 || view == null || closed) {
            return;
        }
        int mask = 0;
        // The coverage mask comes from a live feed's scheduler after a refresh. Without a feed, or
        // with a closed one, 0 is sent.
        OrbitalFeed feed = view.feed;
        if (feed != null && !feed.closed) {
            CoverageScheduler scheduler = feed.stateMachine;
            scheduler.refresh();
            mask = scheduler.currentMask;
        }
        // queryPending is set before the request. The consumer gets catalogVersion, stateVersion
        // and the selected id as they are now.
        queryPending = true;
        view.requestDetails(mask, new ResultConsumer2(this, catalogVersion, stateVersion, selected));
    }

    public final void updateDetails() {
        if (selected == 0) {
            return;
        }
        cardTitle.setText(getSatelliteName(selected));
        StringBuilder text = new StringBuilder();
        RequestSpec spec = findSpec(selected);
        // First line, for example "Stations · NORAD 25544", with the number wrapped for
        // right-to-left text.
        text.append(getCategoryName(spec != null ? spec.categoryMask : 0)).append(" \u00b7 ").append(wrapBidi("NORAD " + selected));
        if (spec != null) {
            String[] fields = spec.fields;
            // Only spec fields 2, 3, 5 and 6 are shown, each on its own line when present.
            appendField(text, fields, 2);
            appendField(text, fields, 3);
            appendField(text, fields, 5);
            appendField(text, fields, 6);
        }
        CacheEntry info = selectedInfo;
        // Live details are added only when the cached entry is for the selected object. They are
        // formatted in the user's locale, for example "420 km · 7.66 km/s".
        if (info != null && info.position == selected) {
            text.append('\n').append(String.format(Locale.getDefault(), "%.0f km \u00b7 %.2f km/s", info.altitudeKm(), info.speedKmS()));
        }
        detailText.setText(text);
        showImage(app.bootstrap.SatelliteCatalog.photoFor(spec));
    }

    private static void appendField(StringBuilder text, String[] fields, int index) {
        // Skips a null array, an index past its end, and null or empty entries, so specs with few
        // fields still render.
        if (fields != null && index < fields.length && fields[index] != null && !fields[index].isEmpty()) {
            text.append('\n').append(fields[index]);
        }
    }

    /** Shows an asset image on the card, decoding it off the main thread (TaskRunnable 23). */
    public final void showImage(String assetPath) {
        // A null path hides both the image and the status line and clears the drawable.
        if (assetPath == null) {
            orbitalImage.setImageDrawable(null);
            orbitalImage.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            return;
        }
        orbitalImage.setVisibility(View.VISIBLE);
        selectedKey = assetPath;
        // A cache hit shows the image at once. On a miss the decode runs on the GL view's
        // executor.
        Bitmap cached = bitmapCache.get(assetPath);
        if (cached != null) {
            orbitalImage.setImageBitmap(cached);
            statusText.setVisibility(View.GONE);
            return;
        }
        if (pendingLoads.add(assetPath)) {
            activity.glView.executor.execute(new TaskRunnable(this, 23, assetPath));
        }
    }

    // ---- layout and refresh ------------------------------------------------------------------

    public final void refreshPanel() {
        if (closed) {
            return;
        }
        // While loading or a layout is pending, the request is only recorded in updatePending and
        // the views stay as they are.
        if (busyLoading || layoutPending) {
            updatePending = true;
            return;
        }
        aq0 state = panelState;
        int mode = state.a;
        // Mode 7 shows search and mode 6 filters. The card needs a selection in mode 1, 2 or 4,
        // and its detail scroll shows only in 2 or 4, so mode 1 shows just the title and actions.
        // The tracking sheet needs a selection in mode 5.
        search.setVisibility(mode == 7 ? View.VISIBLE : View.GONE);
        filterMenu.setVisibility(mode == 6 ? View.VISIBLE : View.GONE);
        boolean card = selected != 0 && (mode == 1 || mode == 2 || mode == 4);
        cardContainer.setVisibility(card ? View.VISIBLE : View.GONE);
        detailScroll.setVisibility(mode == 4 || mode == 2 ? View.VISIBLE : View.GONE);
        trackingSheet.setVisibility(selected != 0 && mode == 5 ? View.VISIBLE : View.GONE);
        // The banner shows the activity's refresh error and hides when there is none.
        String error = activity.getOrbitalRefreshError();
        banner.setText(error == null ? "" : error);
        banner.setVisibility(error == null ? View.GONE : View.VISIBLE);
        if (card) {
            updateDetails();
        }
        // These run after the visibilities above, so the label and the highlight rectangle read
        // the final state.
        updateButtons();
        updateHeaderVisibility();
        layoutLabels();
        pushHighlightToRenderer();
    }

    public final void updateViews() {
        refreshPanel();
    }

    public final void updateButtons() {
        boolean orbitOn = activity.isOrbitVisible();
        // A new drawable is built on every refresh for the current orbit state, with a matching
        // spoken description.
        orbitButton.setImageDrawable(new IconDrawable(this, orbitOn ? "orbit_on" : "orbit_off"));
        orbitButton.setContentDescription(activity.getString(orbitOn ? R.string.orbital_on : R.string.orbital_off));
        MyOGLView view = activity.glView;
        boolean paused = view != null && view.animationPaused;
        pauseButton.setText(paused ? "\u25b6" : "II");
        boolean hasRows = !filteredResults.isEmpty();
        prevButton.setEnabled(hasRows);
        nextButton.setEnabled(hasRows);
        // Full opacity only while panelState.e() holds, otherwise dimmed to half.
        followButton.setAlpha(panelState.e() ? 1f : 0.5f);
    }

    public final void updateLayout() {
        layoutCard();
    }

    public final void layoutCard() {
        if (closed) {
            return;
        }
        // Does nothing until the HUD has been measured, though the highlight is still pushed.
        int width = hud.getWidth();
        if (width > 0) {
            int wanted = panelWidth(width);
            int top = activity.getHudButtonsBottom() + dp(4f);
            // Where it reaches the column of the settings button, it also clears the layers button
            // under it (48 dp, 12 dp below the HUD buttons).
            if ((width + wanted) / 2 > activity.settingsButton.getLeft()) {
                top += dp(60f);
            }
            // It ends above the Earth/Moon bar and the promo card.
            int bottom = Math.max(0, hud.getHeight() - activity.getOverlayTop(hud) + dp(4f));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // New params are set only when a value differs and the width is positive. Setting them
            // from the layout listener every pass would request endless relayouts.
            if (params != null && (params.width != wanted || params.topMargin != top || params.bottomMargin != bottom) && wanted > 0) {
                params.width = wanted;
                params.topMargin = top;
                params.bottomMargin = bottom;
                root.setLayoutParams(params);
            }
        }
        pushHighlightToRenderer();
    }

    public final void updateModelBounds() {
        pushHighlightToRenderer();
    }

    public final void updateScrollHint() {
        // The fade edge shows only while more content lies below. The offset is kept for
        // captureState.
        boolean more = detailScroll.canScrollVertically(1);
        detailScroll.setVerticalFadingEdgeEnabled(more);
        cardScrollY = detailScroll.getScrollY();
    }

    /** Tells the renderer which part of the globe the card covers, so the object stays clear of it. */
    public final void pushHighlightToRenderer() {
        MyOGLView view = activity.glView;
        if (view == null) {
            return;
        }
        // Only an active panel with a laid-out visible card sends a rectangle; every other case
        // clears it. Both positions are in window coordinates, so subtracting gives GL-view
        // coordinates: card at (40, 300), view at (0, 24) gives (40, 276).
        if (active && cardContainer.getVisibility() == View.VISIBLE && cardContainer.getWidth() > 0) {
            int[] at = new int[2];
            int[] origin = new int[2];
            cardContainer.getLocationInWindow(at);
            view.getLocationInWindow(origin);
            view.setHighlight(true, at[0] - origin[0], at[1] - origin[1], cardContainer.getWidth(), cardContainer.getHeight());
        } else {
            view.setHighlight(false, 0, 0, 0, 0);
        }
    }

    public final void clearHighlight() {
        MyOGLView view = activity.glView;
        if (view != null) {
            view.setHighlight(false, 0, 0, 0, 0);
        }
    }

    public final void scheduleRenderRefresh() {
        MyOGLView view = activity.glView;
        if (view != null) {
            view.refreshOrbital();
        }
    }

    /** Places the label over the selected object from the last frame's anchors. */
    public final void layoutLabels() {
        OrbitalAnchors frame = overlayFrame;
        TextView label = selectedLabel;
        LocationRequestState state = viewStates.get(label);
        // The label shows only when the frame has at least one record, enough longs, and a first
        // record whose id is the selection. While a touch is active the label is left untouched.
        if (!active || touchActive || selected == 0 || frame == null || frame.data == null || frame.data.length < 18 || frame.data[9] < 1 || frame.data[10] != selected) {
            if (!touchActive) {
                label.setVisibility(View.GONE);
                state.type = 0;
            }
            return;
        }
        // The state records which id the visible label stands for; 0 above means no label.
        state.type = selected;
        label.setText(getSatelliteName(selected));
        label.setVisibility(View.VISIBLE);
        positionCallout();
        positionLabelPopup();
    }

    public final void positionCallout() {
        OrbitalAnchors frame = overlayFrame;
        TextView label = selectedLabel;
        if (frame == null || frame.data == null || frame.data.length < 18 || label.getVisibility() != View.VISIBLE) {
            return;
        }
        // The anchor's screen point is stored as double bits in the long array. The label is
        // centred on it with its bottom 12 dp above the point.
        float x = (float) Double.longBitsToDouble(frame.data[11]);
        float y = (float) Double.longBitsToDouble(frame.data[12]);
        label.setTranslationX(x - label.getWidth() / 2f);
        label.setTranslationY(y - label.getHeight() - dp(12f));
    }

    public final void positionLabelPopup() {
        TextView label = selectedLabel;
        int width = labelLayer.getWidth();
        if (width > 0 && label.getWidth() > 0) {
            // Clamps the label inside the layer. Example: layer 1080, label 200, x 950 becomes
            // 880, and a negative x becomes 0.
            float x = Math.max(0f, Math.min(width - label.getWidth(), label.getTranslationX()));
            label.setTranslationX(x);
        }
    }

    public final void setLabelsShown(boolean shown) {
        labelLayer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public final void hideToast() {
        banner.setVisibility(View.GONE);
    }

    public final void dismissPopups() {
        hideKeyboard();
        // Popups close only when a sheet or picker is open, so the mode is otherwise left as it
        // is.
        if (panelState.g() || panelState.f() != 0) {
            resetSelection();
            refreshPanel();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        // Clearing focus as well stops the field from raising the keyboard again.
        searchField.clearFocus();
    }

    /**
     * Shows or hides the panel with the main screen. Hiding tears down tracking, sheets, the card and
     * the label and saves the state; showing refreshes and refocuses a tracked object.
     */
    public final void setMainVisible(boolean visible) {
        // Repeating the current visibility does nothing, so the generation and the listeners
        // change only on a real switch.
        if (closed || active == visible) {
            return;
        }
        active = visible;
        visibilityGeneration++;
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        labelLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
        MyOGLView view = activity.glView;
        if (visible) {
            if (view != null) {
                // The frame listener is set on show and removed on hide and on close.
                view.setFrameListener(new ResultConsumer(this, 0));
            }
            // A saved state is applied before the refresh, so the first drawn panel already shows
            // the restored selection.
            if (savedState != null) {
                onSceneAvailable();
            }
            refreshPanel();
            // isSelectedTracked is true only with a GL view, so view is not null here.
            if (isSelectedTracked()) {
                view.focusSatellite(selected);
            }
            // Removing first keeps a single tick chain when the panel is shown again.
            mainHandler.removeCallbacks(frameCallback);
            mainHandler.post(frameCallback);
            return;
        }
        // Ticks and the frame listener stop before the teardown. saveState runs last and captures
        // the panel after tracking, popups and the picker were closed.
        mainHandler.removeCallbacks(frameCallback);
        if (view != null) {
            view.setFrameListener(null);
            view.setHighlight(false, 0, 0, 0, 0);
        }
        stopTracking();
        dismissPopups();
        panelState.c();
        hideToast();
        overlayFrame = null;
        selectedLabel.setVisibility(View.GONE);
        saveState();
    }

    // ---- saved state -------------------------------------------------------------------------

    public final OrbitalUiState captureState() {
        MyOGLView view = activity.glView;
        int camera = view == null ? 0 : view.getViewMode();
        boolean paused = view != null && view.animationPaused;
        // Navigation is saved as three ints, and onSceneAvailable needs at least three to restore
        // them.
        int[] navigation = {panelState.a, panelState.b, panelState.d};
        // The rate is stored as 0 for paused and 1 for running. onSceneAvailable pauses on 0.
        return new OrbitalUiState(selected, navigation, camera, paused ? 0 : 1, panelState.e(), expandedCard, cardScrollY, detailScrollY, searchQuery);
    }

    public final void saveState() {
        savedState = captureState();
    }

    public final void savePendingState() {
        saveState();
    }

    public final void dropPendingState() {
        savedState = null;
    }

    /** Once the scene is up, re-applies a saved state (selection, mode, camera, query). */
    public final void onSceneAvailable() {
        OrbitalUiState state = savedState;
        // Cleared before use, so a state is applied at most once, even if the steps below call
        // back here.
        savedState = null;
        // The catalog is rebuilt first, so selecting the saved id finds its row and name.
        reloadCatalog();
        if (state == null || closed) {
            return;
        }
        // The query is written only when non-empty and different, so the text watchers do not fire
        // for the same query.
        if (!state.query.isEmpty() && !state.query.equals(searchField.getText().toString())) {
            searchField.setText(state.query);
        }
        if (state.id > 0) {
            selectNorad(state.id);
            int[] navigation = state.navigation;
            if (navigation != null && navigation.length >= 3) {
                // Navigation is restored after selectNorad, which can rewrite the mode.
                panelState.a = navigation[0];
                panelState.b = navigation[1];
                panelState.d = navigation[2];
            }
            panelState.d(state.flightActive);
            expandedCard = state.summary;
            MyOGLView view = activity.glView;
            if (view != null) {
                view.setViewMode(state.camera);
                view.setPaused(state.rate == 0);
                // Following resumes only if it was active and the renderer tracks the restored
                // selection.
                view.setFollowing(state.flightActive && isSelectedTracked());
            }
            // The inner scroll is restored by a layout listener, because the detail content has no
            // height until it is laid out.
            if (state.innerScroll > 0) {
                detailScroll.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, detailScroll, state.innerScroll));
            }
        }
        refreshPanel();
    }

    @Override
    public final void close() {
        // A second close does nothing.
        if (closed) {
            return;
        }
        closed = true;
        active = false;
        // Removes every pending post on the main handler, including the tick.
        mainHandler.removeCallbacksAndMessages(null);
        MyOGLView view = activity.glView;
        if (view != null) {
            view.setFrameListener(null);
            view.setHighlight(false, 0, 0, 0, 0);
        }
        hud.removeView(root);
        // The label layer's parent is either mainScreen or the HUD, depending on where the
        // constructor put it.
        ViewGroup labelParent = (ViewGroup) labelLayer.getParent();
        if (labelParent != null) {
            labelParent.removeView(labelLayer);
        }
        // Bitmaps are recycled only after the views were removed, so no removed image view draws a
        // recycled bitmap.
        for (Bitmap bitmap : bitmapCache.values()) {
            bitmap.recycle();
        }
        bitmapCache.clear();
        pendingLoads.clear();
    }
}
