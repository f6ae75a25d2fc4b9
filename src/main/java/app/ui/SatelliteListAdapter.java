/*
 * Adapts the OrbitalPanel's filteredResults list for a list widget. Each entry becomes a two-line
 * TextView: the satellite name, then a smaller second line with the category and NORAD id. The
 * count, item and id methods all read that shared list directly, so it must match what the widget
 * was last told.
 */
package app.ui;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import text.PathFormat;

public final class SatelliteListAdapter extends BaseAdapter {
   public final OrbitalPanel screen;

   public SatelliteListAdapter(OrbitalPanel screen) {
      this.screen = screen;
   }

   public final int getCount() {
      return this.screen.filteredResults.size();
   }

   public final Object getItem(int position) {
      return this.screen.filteredResults.get(position);
   }

   public final long getItemId(int position) {
      // The NORAD id serves as the row id. Because hasStableIds returns true, each id is expected
      // to identify one entry across data changes.
      return (long)((SatelliteEntry)this.screen.filteredResults.get(position)).noradId;
   }

   public final boolean hasStableIds() {
      return true;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      TextView textView;
      // A recycled row is reused only if it is a TextView. Otherwise a new row is built with
      // createTextView(18).
      if(convertView instanceof TextView) {
         textView = (TextView)convertView;
      } else {
         textView = this.screen.createTextView(18);
      }

      SatelliteEntry entry = (SatelliteEntry)this.screen.filteredResults.get(position);
      // Height, gravity 16 (CENTER_VERTICAL) and padding are set again on every bind, so recycled
      // rows look the same as new ones.
      textView.setMinHeight(this.screen.dp(68.0F));
      textView.setGravity(16);
      textView.setPadding(this.screen.dp(4.0F), this.screen.dp(12.0F), this.screen.dp(4.0F), this.screen.dp(12.0F));
      String name = this.screen.getSatelliteName(entry.noradId);
      String details = this.screen.getCategoryName(entry.category) + " · " + this.screen.wrapBidi("NORAD " + entry.noradId);
      SpannableString text = new SpannableString(PathFormat.concat(name, "\n", details));
      // First line is the name; the second, smaller line holds the details.
      text.setSpan(new ForegroundColorSpan(-657413), 0, name.length(), 33);
      // Detail spans start after the newline. For a 3-character name, the name color covers 0..3
      // and the detail styling runs from 4 to the end.
      text.setSpan(new ForegroundColorSpan(-4340270), name.length() + 1, text.length(), 33);
      text.setSpan(new RelativeSizeSpan(0.8125F), name.length() + 1, text.length(), 33);
      textView.setText(text);
      return textView;
   }
}
