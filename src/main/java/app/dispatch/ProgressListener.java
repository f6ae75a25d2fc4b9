/*
 * Forwards each progress value unchanged to the captured pj0 through its b method.
 */
package app.dispatch;

import yads.lv3;
import yads.pj0;

public final class ProgressListener implements lv3 {
    public final pj0 fd;

    public ProgressListener(pj0 fd) {
        this.fd = fd;
    }

    public final void a(int progress) {
        fd.b(progress);
    }
}
