// Stand-in for a renamed SDK start-up initializer (boot.Bootstrapper) that RootActivity starts first; plain: does nothing.
package boot;

import android.content.Context;

public final class Bootstrapper {
    public static final Bootstrapper instance = new Bootstrapper();

    public void start(Context context, BootstrapMode mode) {}
}
