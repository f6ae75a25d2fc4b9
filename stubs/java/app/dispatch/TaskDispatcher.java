// Stand-in for the Google datatransport scheduler upload task (merged under an app name) app.dispatch.TaskDispatcher (compile stand-in: called members only).
package app.dispatch;

public class TaskDispatcher implements Runnable {
    public TaskDispatcher(int kind, Object registry, Object context, Object payload) {
    }

    @Override
    public void run() {
    }
}
