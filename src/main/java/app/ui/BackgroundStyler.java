package app.ui;

/** Colours of the floating panels. */
public final class BackgroundStyler {
    /** The panel fill while the window behind is blurred: the solid fill 0xFF10151D at 72 % alpha. */
    public static final int BLUR_BACKGROUND_COLOR = 0xB810151D;

    private BackgroundStyler() {
    }
}
