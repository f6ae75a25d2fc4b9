package views;

import android.content.Context;
import android.widget.ImageView;

/** Base of the app's custom image views. */
public class BaseImageView extends ImageView {
    public BaseImageView(Context context) {
        super(context);
    }
}
