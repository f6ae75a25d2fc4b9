/*
 * Applies one MissionExport event to a view and its renderer, chosen by kind. Kinds 0 and 1 cancel
 * the mission and drop it from the view's list once it is released. Kind 3 cancels a stopped
 * mission or makes it the active one. Kind 2 releases all surfaces and then posts a kind 4 task
 * that removes the mission from the view. Other kinds only cancel.
 */
package app.earthmoon;

import android.os.Handler;
import android.os.Looper;

import opengl.MissionExport;
import opengl.MyOGLView;
import opengl.WallpaperRenderer;

public final class ViewEventTask implements Runnable {
    public final int kind;
    public final MyOGLView view;
    public final MissionExport event;

    public ViewEventTask(MyOGLView view, MissionExport me, int n) {
        this.kind = n;
        this.view = view;
        this.event = me;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                MyOGLView myOGLView = this.view;
                MissionExport me = this.event;
                myOGLView.renderer.cancelMission(me);
                // Only a released mission leaves the view's missions list; an unreleased one stays
                // there after cancelMission.
                if (me.released) {
                    myOGLView.missions.remove(me);
                    return;
                }
                return;
            }
            case 1: {
                MyOGLView myOGLView = this.view;
                MissionExport me = this.event;
                myOGLView.renderer.cancelMission(me);
                if (me.released) {
                    myOGLView.missions.remove(me);
                    return;
                }
                return;
            }
            case 2: {
                MyOGLView myOGLView = this.view;
                MissionExport me = this.event;
                int n = MyOGLView.defaultMode;
                MissionExport.releaseAllSurfaces();
                // A new Handler on the main looper makes the removal run on the main thread, after
                // releaseAllSurfaces has returned on the current thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ViewEventTask(myOGLView, me, 4));
                return;
            }
            case 3: {
                MyOGLView myOGLView = this.view;
                MissionExport me = this.event;
                int n = MyOGLView.defaultMode;
                boolean bl = me.stopped;
                WallpaperRenderer renderer = myOGLView.renderer;
                if (bl) {
                    renderer.cancelMission(me);
                    return;
                }
                // Replace the active mission, stopping the previous one.
                MissionExport missionExport = renderer.activeMission;
                if (missionExport != null && missionExport != me) {
                    // The previous mission is asked to stop and passed to enqueueMission before
                    // activeMission is reassigned, because the call reads the field. Reversing the
                    // order would enqueue the new mission instead.
                    missionExport.requestStop();
                    renderer.enqueueMission(renderer.activeMission);
                }
                renderer.activeMission = me;
                // updateMissions runs with activeMission already set to the new mission.
                renderer.updateMissions();
                return;
            }
            case 4: {
                MyOGLView myOGLView = this.view;
                MissionExport me = this.event;
                int n = MyOGLView.defaultMode;
                myOGLView.removeMission(me);
                return;
            }
            default: {
                MyOGLView myOGLView = this.view;
                MissionExport me = this.event;
                myOGLView.renderer.cancelMission(me);
                return;
            }
        }
    }
}
