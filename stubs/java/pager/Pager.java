// Stand-in for the AndroidX ViewPager (renamed) pager.Pager (compile stand-in: called members only).
package pager;

import android.content.Context;
import android.view.View;

public class Pager extends View {
    public boolean inputEnabled;

    public Pager(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return 0;
    }

    public void setItem(int item, boolean smoothScroll) {
    }
}
