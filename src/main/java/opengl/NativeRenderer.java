/*
 * Declares the JNI entry points into native-lib for the renderer, the orbital scene, mission
 * exports and cloud motion. All members are static natives and the class is abstract and
 * package-private, so code in this package calls it without instances. Renderer calls take a long
 * handle as first argument, while ArchiveFrameTask passes the cloud-motion calls a job from
 * cloudMotionJobCreate.
 */
package opengl;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Surface;

abstract class NativeRenderer {
    static {
        // Runs once at class initialization, so the first use of any method loads the library, and
        // an UnsatisfiedLinkError surfaces there if it cannot be loaded.
        System.loadLibrary("native-lib");
    }

    public static native long create(AssetManager am, Context context, float dpi);

    public static native void destroy(long handle, boolean lightGpu);

    public static native float[] sceneState(long handle);

    public static native boolean sceneActive(long handle, boolean active);

    public static native int sceneViewportRect(long handle, long scene, boolean fullscreen, int x, int y, int view_width, int view_height, int display_width, int display_height);

    public static native void sceneWallpaper(long handle, boolean fast_timer);

    public static native long[] orbitalState(long handle, long scene);

    /**
     * MissionExport passes a null surface with zero size to detach, and treats true as success.
     */
    public static native boolean missionSurface(long handle, Surface surface, int width, int height, long token);

    public static native double[] mainDragFrame(long handle);

    public static native void infoBlur(long handle, boolean focused);

    public static native void configureBody(long handle, int value, boolean low_power, int theme, boolean active_touch);

    public static native int configureBodyChecked(long handle, int value, boolean low_power, int theme, boolean active_touch);

    public static native void drawBody(long handle, int value, float screenX, float screenY, float depth, float scale, float rotationX, float rotationY, float rotationZ, float alpha, boolean visible, boolean highlighted, int mode);

    public static native void stageBodyPose(long handle, int body, float screenX, float screenY, float depth, float scale);

    public static native double[] projectMoonSites(long handle, double[] triples);

    public static native int missionFrame(long handle, long token, int phase);

    public static native int orbitalFrameTime(long handle, long scene, long unixSeconds);

    public static native int orbitalInstallCatalog(long handle, long scene, long epoch, int[] bodies, long[] generations, double[] frames, int[] classes);

    public static native long[] orbitalAnchors(long handle, long scene, long savedUnixSeconds);

    public static native int orbitalModels(long handle, long scene, long generation, int[] sources, int[] ids, int[] content, String[] signatures);

    public static native int orbitalSelect(long handle, long scene, long epoch, int id);

    public static native int orbitalSelectFollowing(long handle, long scene, long epoch, int id);

    public static native int orbitalClearSelection(long handle, long scene);

    public static native long[] orbitalSelectedExtended(long handle, long scene, long macroEpoch, int microEpoch);

    public static native int orbitalFlight(long handle, long scene, int target, boolean image);

    public static native int orbitalFollowViewport(long handle, long scene, long epoch, int screenX, int topY, int width, int height, int view_width, int view_height, int macroEpoch);

    public static native float orbitalInspectionMinimum(long handle, long scene);

    public static native int orbitalFilter(long handle, long scene, int value);

    public static native int orbitalConfigure(long handle, long scene, boolean microradians, boolean commands, boolean angle);

    public static native int orbitalFollowPose(long handle, long scene, float translationX, float translationY, float scale);

    public static native int orbitalPathEnabled(long handle, long scene, boolean saturation);

    public static native int orbitalCamera(long handle, long scene, int macroMacro);

    public static native void orbitalInvalidate(long handle, long scene);

    public static native long[] orbitalPick(long handle, long scene, long epoch, float timeSeconds, float angle);

    public static native long[] orbitalPickCandidates(long handle, long scene, long epoch, float x, float y);

    public static native int orbitalViewerConfigure(long handle, long scene, long index, long observer, int phase, boolean value);

    public static native int orbitalViewerGesture(long handle, long scene, long token, float deltaX, float deltaY, float scale, boolean focus);

    public static native int orbitalViewerDraw(long handle, long scene, long phase, int width, int view_height, int left, int view_width, int top, int right);

    public static native void sun(int year, int month, int day, int hour, int minute, int second, int timezone);

    public static native boolean change(long handle, int width, int height);

    public static native byte[] capture(long handle, int timeMs);

    public static native boolean cloudFrame(long handle, byte[] frame, int width, int height, long epoch, long generation, long timestamp);

    /**
     * ArchiveFrameTask treats 0 as no job, and releases every job it creates with
     * cloudMotionJobRelease in a finally block.
     */
    public static native long cloudMotionJobCreate();

    /**
     * cancelPending calls this on a still-registered job, from a different thread than the one
     * running it.
     */
    public static native void cloudMotionJobCancel(long handle);

    public static native void cloudMotionJobRelease(long handle);

    public static native void cloudMotionClear(long handle);

    public static native void cloudMotionPause(long handle, boolean saturation);

    /**
     * ArchiveFrameTask runs the result through a validity check before caching it and treats null
     * as failure.
     */
    public static native byte[] cloudMotionEstimate(long handle, byte[] first, byte[] second, int width, int height);

    /**
     * MotionEdgeEstimator passes the playback array as job and the plan's archive bytes as
     * handle2.
     */
    public static native int cloudMotionSequenceEdge(long handle, byte[] first, byte[] second, int width, int height, long[] job, String keyA, String keyB, byte[] handle2);

    /**
     * SequencePlaybackTracker accepts only a 12-element result, reading the fingerprint at 0, key
     * index at 1, position at 2, length at 3 and generation at 10.
     */
    public static native long[] cloudMotionSequencePlayback(long job);

    /**
     * Takes the three pair estimates in slot order; ArchiveFrameTask checks the result with a
     * different code than it uses for the estimates.
     */
    public static native byte[] cloudSequenceCompose(long handle, byte[] first, byte[] second, byte[] third);
}
