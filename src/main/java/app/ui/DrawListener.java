/*
 * Watches each draw pass of a PromoBanner's view tree and posts a single ProgressRunnable (mode 1)
 * once the banner's container is visible. The owner's sessionActive flag keeps it to one post per
 * session, and a match-all search whose query was already reported suppresses the start.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 绘制时检查状态：视图可见且尚未启动时投递一次进度任务。
 */
public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public final PromoBanner owner;

    public DrawListener(PromoBanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDraw() {
        View container = owner.container;
        SearchState session = owner.session;
        // With matchAll set, a query equal to the session's reportedId means the session was
        // already reported, so nothing starts. A null query skips this check.
        if (session.matchAll) {
            SessionRecord sessionState = owner.sessionState;
            String query = session.query;
            if (query != null && query.equals(sessionState.reportedId)) {
                return;
            }
        }
        // Visibility 0 is View.VISIBLE. A hidden or gone container waits for a later draw pass.
        if (owner.sessionActive || container.getVisibility() != 0) {
            return;
        }
        // The flag is set before posting so the next frame's onDraw sees it and doesn't post a
        // second task. The post then runs after the current draw completes.
        owner.sessionActive = true;
        container.post(new ProgressRunnable(owner, 1));
    }
}
