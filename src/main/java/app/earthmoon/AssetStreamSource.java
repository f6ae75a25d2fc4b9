/*
 * Opens the bundled catalog archive from the app's assets, giving callers a fresh InputStream on
 * each open() call.
 */
package app.earthmoon;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import app.bootstrap.InputOpener;

import opengl.MyOGLView;

public final class AssetStreamSource implements InputOpener {
    public final int kind;
    public final Context context;

    public AssetStreamSource(Context context, int n) {
        this.kind = n;
        this.context = context;
    }

    @Override
    public final InputStream open() throws IOException {
        // Kind 0 reads through the given context's asset manager. Any other kind goes through the
        // application context, but both open the same asset path.
        if (this.kind == 0) {
            int mode = MyOGLView.defaultMode;
            AssetManager assetManager = this.context.getAssets();
            return assetManager.open("orbit/bootstrap-catalog.zip");
        }
        AssetManager assetManager = this.context.getApplicationContext().getAssets();
        return assetManager.open("orbit/bootstrap-catalog.zip");
    }
}
