/*
 * Adapts the owning LayerPanel's visibleRows list into list rows, where an Integer is a category
 * header and a LayerItem is a layer. Each getView call builds a fresh row: an expand arrow or
 * thumbnail, a title and subtitle, and a separate 48dp toggle. The toggle shows checked, unchecked
 * or mixed, read from the checker captured at construction. Thumbnails come from the owner's
 * itemCache or are loaded on the owner's executor. isIdle tells whether the panel is still open
 * and still working with that same checker.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdRequestConfig;
import app.callbacks.ClickHandler;

import ads.TaskRunner;

import com.deluxeware.earthmoon.wp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public final class LayerListAdapter extends BaseAdapter {
    public final LayerPanel owner;
    /**
     * Snapshot of owner.layerState taken at construction; getView reads selection state from this
     * object, not from the owner's current one.
     */
    public AdRequestConfig checker;

    public LayerListAdapter(LayerPanel owner) {
        this.owner = owner;
        this.checker = owner.layerState;
    }

    /**
     * False once the panel is released, closed or waiting for a refresh, or once owner.layerState
     * has been replaced since this adapter was built.
     */
    public boolean isIdle() {
        return !owner.released
                && owner.layerState == checker
                && owner.opened
                && !owner.pendingRefresh;
    }

    @Override public int getCount() {
        return owner.visibleRows.size();
    }

    @Override public Object getItem(int position) {
        return owner.visibleRows.get(position);
    }

    @Override public long getItemId(int position) {
        final ArrayList<Object> rows = owner.visibleRows;
        Object row = rows.get(position);
        // Header rows return the negated category value; the hash branch below clears the sign
        // bit, so its ids are never negative.
        if (row instanceof Integer) {
            return -(Integer) row;
        }
        LayerItem item = (LayerItem) row;
        String id = item.id;
        // Without the moon, the numeric id is shifted left 7 bits and the low bits take the
        // category of the nearest header above, so the result also depends on which header the row
        // sits under. Id 5 under category 4 gives 640 | 4 = 644. Ids must be numeric in this mode,
        // since Long.parseLong throws otherwise.
        if (!owner.showMoon) {
            int category = 0;
            for (int i = position - 1; i >= 0; i--) {
                if (rows.get(i) instanceof Integer) {
                    category = (Integer) rows.get(i);
                    break;
                }
            }
            return ((long) Long.parseLong(id) << 7) | category;
        }
        // 64-bit FNV-1a hash of the id.
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < id.length(); i++) hash = (hash ^ id.charAt(i)) * 0x100000001b3L;
        // Masking with Long.MAX_VALUE clears the sign bit, so layer ids stay non-negative.
        return hash & Long.MAX_VALUE;
    }

    /**
     * Ids come from getItemId above, which derives them from the row content rather than from the
     * position.
     */
    @Override public boolean hasStableIds() {
        return true;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a new row tree.
        Object row = owner.visibleRows.get(position);
        boolean header = row instanceof Integer;
        int category = header ? (Integer) row : 0;
        LayerItem item = header ? null : (LayerItem) row;
        // The toggle button sits beside the row, outside its background.
        LinearLayout root = new LinearLayout(owner.activity);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setMinimumHeight(owner.dp(60));
        LinearLayout views = new LinearLayout(owner.activity);
        views.setGravity(Gravity.CENTER_VERTICAL);
        views.setPadding(owner.dp(8), owner.dp(8), owner.dp(4), owner.dp(8));
        views.setMinimumHeight(owner.dp(60));
        ShapeStyles.applyRoundedBackground(views, 0,
                12, 0x1affffff, true, false);
        root.addView(views, new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (header) {
            ImageView arrow = new ImageView(owner.activity);
            // Headers show the open arrow while expanded or while a search query is active, and
            // the chevron otherwise.
            arrow.setImageDrawable(new IconDrawable(owner,
                    owner.expandedCategories.contains(category) || !owner.query.isEmpty()
                            ? "down" : "next"));
            views.addView(arrow, new LinearLayout.LayoutParams(owner.dp(24), owner.dp(24)));
        } else if (item.imageUrl != null) {
            ImageView image = new ImageView(owner.activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setClipToOutline(true);
            image.setOutlineProvider(new RoundOutlineProvider(this, 0));
            image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            image.setTag(item.imageUrl);
            views.addView(image, new LinearLayout.LayoutParams(owner.dp(40), owner.dp(40)));
            Bitmap cached;
            // The lookup holds the itemCache lock. On a miss the image is loaded on
            // owner.executor, and if the executor rejects the task the thumbnail simply stays
            // empty.
            synchronized (owner.itemCache) { cached = (Bitmap) owner.itemCache.get(item.imageUrl); }
            if (cached != null) {
                image.setImageBitmap(cached);
            } else {
                try {
                    owner.executor.execute(new TaskRunner(
                            24, owner, item.imageUrl, image));
                } catch (RejectedExecutionException ignored) {
                }
            }
        }
        LinearLayout labels = new LinearLayout(owner.activity);
        labels.setOrientation(LinearLayout.VERTICAL);
        labels.setPadding(owner.dp(8), 0, 0, 0);
        TextView title = owner.createLabel(16);
        TextView subtitle = owner.createLabel(14);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        String label;
        if (header) {
            // Look up the category's name; unlisted categories fall back to "unknown".
            int labelRes = R.string.orbital_unknown;
            // Scans the seven entries of categoryFlags for this header's value; categoryLabels
            // holds the matching string at the same index.
            for (int i = 0; i < 7; i++) {
                if (LayerPanel.categoryFlags[i] == category) {
                    labelRes = LayerPanel.categoryLabels[i];
                    break;
                }
            }
            label = owner.activity.getString(labelRes);
        } else {
            label = item.title;
        }
        title.setText(label);
        subtitle.setTextColor(0xffbdc5d2);
        // total comes from collectIds for the category. selected counts the owner.items whose
        // flags contain the category bit and that the checker reports as enabled.
        int total = header ? LayerPanel.collectIds(owner, category).size() : 0;
        int selected = 0;
        if (header) {
            AdRequestConfig state = checker;
            for (LayerItem layer : (List<LayerItem>) owner.items) {
                if ((layer.flags & category) != 0 && state.isEnabled(layer.flags, layer.id)) {
                    selected++;
                }
            }
        }
        subtitle.setText(header
                ? owner.activity.getString(R.string.layer_category_count, selected, total)
                : item.subtitle);
        labels.addView(title);
        labels.addView(subtitle);
        views.addView(labels, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!header) {
            ImageView disclosure = new ImageView(owner.activity);
            disclosure.setImageDrawable(new IconDrawable(owner, "next"));
            views.addView(disclosure, new LinearLayout.LayoutParams(owner.dp(20), owner.dp(20)));
        }
        // A header is checked when every item is selected and mixed when only some are: 5 of 5 is
        // checked, 2 of 5 mixed, 0 of 5 unchecked. A category with no items gives 0 == 0 and shows
        // checked.
        boolean checked = header ? selected == total
                : checker.isEnabled(item.flags, item.id);
        boolean mixed = header && selected > 0 && selected < total;
        // The FilterApplyTask receives the header flag, the category, the checked state shown here
        // and the item, all captured when the row is bound.
        Button edit = owner.createButton(R.string.layer_choose_objects,
                new FilterApplyTask(this, header, category, checked, item));
        // Icon-only toggle; the content description carries the label and state.
        edit.setText("");
        edit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                new IconDrawable(owner, mixed ? "mixed" : checked ? "checked" : "unchecked"),
                null, null, null);
        // Because the button has no text, the content description joins the title with the on, off
        // or partly selected wording.
        edit.setContentDescription(title.getText() + ", "
                + owner.activity.getString(mixed ? R.string.layer_part_selected
                : checked ? R.string.orbital_on : R.string.orbital_off));
        edit.setSelected(checked);
        edit.setAccessibilityDelegate(new CheckedAccessibilityDelegate(checked));
        root.addView(edit, new LinearLayout.LayoutParams(owner.dp(48), owner.dp(48)));
        // Tapping the row body is separate from the toggle: headers get a ToggleClickListener for
        // their category, and layers get a ClickHandler of mode 5 carrying the item.
        views.setOnClickListener(header ? new ToggleClickListener(this, category)
                : new ClickHandler(this, 5, item));
        return root;
    }

}
