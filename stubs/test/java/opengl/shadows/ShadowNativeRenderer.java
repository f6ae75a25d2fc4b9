// Stand-in for the native renderer (libnative-lib, absent on the JVM): a Robolectric shadow of opengl.NativeRenderer.
package opengl.shadows;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Returns the values and array shapes the Java checks accept, so frames, body switches and
 * exports take their Java paths: a live handle, "ready" scene state for the configured body,
 * result 1 for int calls, orbital state and anchors from what the viewer told it (generation,
 * frame time, catalog, selection), cloud playback from the last handed sequence while its range
 * holds now, null for the other optional arrays (picks, drag frame), and a cloud-motion job whose
 * estimate and sequence carry only their tags ("ECM1", "ECM2"). The last drawBody call is kept
 * for tests.
 */
@Implements(className = "opengl.NativeRenderer", isInAndroidSdk = false)
public class ShadowNativeRenderer {
    public static final long HANDLE = 4242L;
    public static volatile int body;
    public static volatile int drawnBody = -1;
    public static volatile float drawnLatitude;
    public static volatile float drawnLongitude;
    public static volatile float drawnSize;
    public static volatile int drawCount;
    public static volatile int viewWidth = 1;
    public static volatile int viewHeight = 1;

    /** Replaces the static System.loadLibrary("native-lib"). */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Header [0]=1, [2],[3] view size, [4]=[5]=1, [7]=0, then per site x and y as fractions of the
     * view, scale 1 and hidden (far side). Sites are Moon-fixed unit vectors seen from +x.
     */
    static double[] moonSites(double[] triples) {
        // A triples array whose length is not a multiple of three drops the trailing one or two
        // values, and null gives the 8-entry header alone. Example: the triple (1, 0.5, 0) maps to
        // x 0.7, y 0.5, scale 1 and hidden flag 0, because x > 0 faces the viewer on +x.
        int n = triples == null ? 0 : triples.length / 3;
        double[] out = new double[8 + 4 * n];
        out[0] = 1;
        out[2] = viewWidth;
        out[3] = viewHeight;
        out[4] = 1;
        out[5] = 1;
        for (int i = 0; i < n; i++) {
            double x = triples[3 * i];
            double y = triples[3 * i + 1];
            double z = triples[3 * i + 2];
            out[8 + 4 * i] = 0.5 + 0.4 * y;
            out[9 + 4 * i] = 0.5 - 0.4 * z;
            out[10 + 4 * i] = 1;
            out[11 + 4 * i] = x > 0 ? 0 : 1;
        }
        return out;
    }

    @Implementation
    protected static long create(AssetManager am, Context context, float dpi) {
        return HANDLE;
    }

    @Implementation
    protected static void destroy(long handle, boolean lightGpu) {
    }

    @Implementation
    protected static float[] sceneState(long handle) {
        // The first two entries both report the body last set by configureBody or
        // configureBodyChecked, so a body switch reads as finished at once; the body is 0 until
        // one of them runs.
        return new float[]{body, body, 0f, 1f, 0f, 0f, 0f};
    }

    @Implementation
    protected static boolean sceneActive(long handle, boolean active) {
        return true;
    }

    @Implementation
    protected static int sceneViewportRect(long handle, long scene, boolean fullscreen, int x, int y, int view_width, int view_height, int display_width, int display_height) {
        return 1;
    }

    @Implementation
    protected static void sceneWallpaper(long handle, boolean fast_timer) {
    }

    /** What the orbital viewer last told it: generation and frame time (µs), installed catalog, selection. */
    static volatile long orbitalScene, orbitalTime, orbitalCatalog;
    static volatile int orbitalSelected;

    @Implementation
    protected static long[] orbitalState(long handle, long scene) {
        return new long[]{orbitalScene, orbitalTime, orbitalCatalog, orbitalSelected};
    }

    @Implementation
    protected static boolean missionSurface(long handle, Surface surface, int width, int height, long token) {
        return true;
    }

    @Implementation
    protected static double[] mainDragFrame(long handle) {
        return null;
    }

    @Implementation
    protected static void infoBlur(long handle, boolean focused) {
    }

    @Implementation
    protected static void configureBody(long handle, int value, boolean low_power, int theme, boolean active_touch) {
        // Any value other than 1, out-of-range ones included, becomes body 0.
        body = value == 1 ? 1 : 0;
    }

    @Implementation
    protected static int configureBodyChecked(long handle, int value, boolean low_power, int theme, boolean active_touch) {
        body = value == 1 ? 1 : 0;
        return 1;
    }

    @Implementation
    protected static void drawBody(long handle, int value, float screenX, float screenY, float depth, float scale, float rotationX, float rotationY, float rotationZ, float alpha, boolean visible, boolean highlighted, int mode) {
        drawnBody = value;
        drawnLatitude = screenX;
        drawnLongitude = screenY;
        drawnSize = depth;
        drawCount++;
    }

    @Implementation
    protected static void stageBodyPose(long handle, int body, float screenX, float screenY, float depth, float scale) {
    }

    @Implementation
    protected static double[] projectMoonSites(long handle, double[] triples) {
        return moonSites(triples);
    }

    @Implementation
    protected static int missionFrame(long handle, long token, int phase) {
        return 1;
    }

    @Implementation
    protected static int orbitalFrameTime(long handle, long scene, long unixSeconds) {
        orbitalScene = scene;
        orbitalTime = unixSeconds;
        return 1;
    }

    @Implementation
    protected static int orbitalInstallCatalog(long handle, long scene, long epoch, int[] bodies, long[] generations, double[] frames, int[] classes) {
        orbitalCatalog = epoch;
        return 1;
    }

    /**
     * A plain block (kind 1) echoing the request, stamped with its frame time, sized as the view;
     * one record for the selected object at the view's centre, none without a selection.
     */
    @Implementation
    protected static long[] orbitalAnchors(long handle, long scene, long savedUnixSeconds) {
        // A selection id of 0 or below gives a 10-long header with no record; otherwise the array
        // is 18 longs. The record's seven doubles are stored as raw bits; in a 1x1 view the centre
        // is 0.5, 0.5 and the box runs from -7.5 to 8.5.
        int n = orbitalSelected > 0 ? 1 : 0;
        long[] out = new long[10 + 8 * n];
        long[] header = {1, handle, scene, savedUnixSeconds, orbitalCatalog, savedUnixSeconds, viewWidth, viewHeight, n, n};
        System.arraycopy(header, 0, out, 0, 10);
        if (n == 1) {
            double x = viewWidth / 2.0;
            double y = viewHeight / 2.0;
            double[] anchor = {x, y, x - 8, y - 8, x + 8, y + 8, 1};
            out[10] = orbitalSelected;
            for (int k = 0; k < 7; k++) {
                out[11 + k] = Double.doubleToLongBits(anchor[k]);
            }
        }
        return out;
    }

    @Implementation
    protected static int orbitalModels(long handle, long scene, long generation, int[] sources, int[] ids, int[] content, String[] signatures) {
        return 1;
    }

    @Implementation
    protected static int orbitalSelect(long handle, long scene, long epoch, int id) {
        orbitalSelected = id;
        return 1;
    }

    @Implementation
    protected static int orbitalSelectFollowing(long handle, long scene, long epoch, int id) {
        orbitalSelected = id;
        return 1;
    }

    @Implementation
    protected static int orbitalClearSelection(long handle, long scene) {
        orbitalSelected = 0;
        return 1;
    }

    @Implementation
    protected static long[] orbitalSelectedExtended(long handle, long scene, long macroEpoch, int microEpoch) {
        return null;
    }

    @Implementation
    protected static int orbitalFlight(long handle, long scene, int target, boolean image) {
        return 1;
    }

    @Implementation
    protected static int orbitalFollowViewport(long handle, long scene, long epoch, int screenX, int topY, int width, int height, int view_width, int view_height, int macroEpoch) {
        return 1;
    }

    @Implementation
    protected static float orbitalInspectionMinimum(long handle, long scene) {
        return 100f;
    }

    @Implementation
    protected static int orbitalFilter(long handle, long scene, int value) {
        return 1;
    }

    @Implementation
    protected static int orbitalConfigure(long handle, long scene, boolean microradians, boolean commands, boolean angle) {
        return 1;
    }

    @Implementation
    protected static int orbitalFollowPose(long handle, long scene, float translationX, float translationY, float scale) {
        return 1;
    }

    @Implementation
    protected static int orbitalPathEnabled(long handle, long scene, boolean saturation) {
        return 1;
    }

    @Implementation
    protected static int orbitalCamera(long handle, long scene, int macroMacro) {
        return 1;
    }

    @Implementation
    protected static void orbitalInvalidate(long handle, long scene) {
    }

    @Implementation
    protected static long[] orbitalPick(long handle, long scene, long epoch, float timeSeconds, float angle) {
        return null;
    }

    @Implementation
    protected static long[] orbitalPickCandidates(long handle, long scene, long epoch, float x, float y) {
        return null;
    }

    @Implementation
    protected static int orbitalViewerConfigure(long handle, long scene, long index, long observer, int phase, boolean value) {
        return 1;
    }

    @Implementation
    protected static int orbitalViewerGesture(long handle, long scene, long token, float deltaX, float deltaY, float scale, boolean focus) {
        return 1;
    }

    @Implementation
    protected static int orbitalViewerDraw(long handle, long scene, long phase, int width, int view_height, int left, int view_width, int top, int right) {
        return 1;
    }

    @Implementation
    protected static void sun(int year, int month, int day, int hour, int minute, int second, int timezone) {
    }

    @Implementation
    protected static boolean change(long handle, int width, int height) {
        viewWidth = Math.max(1, width);
        viewHeight = Math.max(1, height);
        return true;
    }

    @Implementation
    protected static byte[] capture(long handle, int timeMs) {
        return null;
    }

    @Implementation
    protected static boolean cloudFrame(long handle, byte[] frame, int width, int height, long epoch, long generation, long timestamp) {
        return true;
    }

    @Implementation
    protected static long cloudMotionJobCreate() {
        return HANDLE;
    }

    @Implementation
    protected static void cloudMotionJobCancel(long handle) {
    }

    @Implementation
    protected static void cloudMotionJobRelease(long handle) {
    }

    @Implementation
    protected static void cloudMotionClear(long handle) {
    }

    @Implementation
    protected static void cloudMotionPause(long handle, boolean saturation) {
    }

    @Implementation
    protected static byte[] cloudMotionEstimate(long handle, byte[] first, byte[] second, int width, int height) {
        return "ECM1".getBytes();
    }

    @Implementation
    protected static int cloudMotionSequenceEdge(long handle, byte[] first, byte[] second, int width, int height, long[] job, String keyA, String keyB, byte[] handle2) {
        handed = job;
        return 1;
    }

    /** The last sequence handed to cloudMotionSequenceEdge (fingerprint, index, count, start, end, ...). */
    static volatile long[] handed;

    /** Reports the last handed sequence (frame and length 0) while its range [start, end) holds now. */
    @Implementation
    protected static long[] cloudMotionSequencePlayback(long job) {
        long[] s = handed;
        long now = System.currentTimeMillis() / 1000L;
        // Entries 3 and 4 of the handed array bound the window in Unix seconds, and entry 7 is
        // copied to slot 10, so the array needs at least 8 entries. With start 100 and end 200, a
        // clock at 199 plays and one at 200 gives null.
        return s == null || now < s[3] || now >= s[4] ? null : new long[]{s[0], s[1], 0, 0, 0, 0, 0, 0, 0, 0, s[7], 0};
    }

    @Implementation
    protected static byte[] cloudSequenceCompose(long handle, byte[] first, byte[] second, byte[] third) {
        return "ECM2".getBytes();
    }
}
