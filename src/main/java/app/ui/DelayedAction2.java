/*
 * Token-checked callbacks for an OrbitalPanel. Actions 0, 1 and 2 repost themselves onto the
 * owner's main handler as actions 5, 4 and 3, keeping the same token. Action 3 compares the token
 * with touchTime, action 4 with dataVersion, and the rest with sessionCounter. Each acts only
 * while its token still matches, so a newer touch, data version or session turns older callbacks
 * into no-ops.
 */
package app.ui;

public final class DelayedAction2 implements Runnable {
	public final int action;
	public final OrbitalPanel owner;
	public final long token;

	public DelayedAction2(OrbitalPanel owner, long token, int action) {
		this.action = action;
		this.owner = owner;
		this.token = token;
	}

	@Override public void run() {
		switch (action) {
			case 0:
			{
				OrbitalPanel owner = this.owner;
				owner.mainHandler.post(new DelayedAction2(owner, token, 5));
				break;
			}

			case 1:
			{
				OrbitalPanel owner = this.owner;
				owner.mainHandler.post(new DelayedAction2(owner, token, 4));
				break;
			}

			case 2:
			{
				OrbitalPanel owner = this.owner;
				owner.mainHandler.post(new DelayedAction2(owner, token, 3));
				break;
			}

			case 3:
				if (token == owner.touchTime) {
					owner.touchActive = false;
					owner.layoutLabels();
				}
				break;

			case 4:
				if (token == owner.dataVersion) {
					owner.layoutPending = false;
					// A refresh that was deferred while layout or loading was pending runs now,
					// unless the panel has been closed.
					if (owner.updatePending && !owner.closed) {
						owner.updatePending = false;
						owner.refreshPanel();
					}
				}
				break;

		default:
			if (token == owner.sessionCounter) {
				owner.busyLoading = false;
				if (owner.updatePending && !owner.closed) {
					owner.updatePending = false;
					owner.refreshPanel();
				}
			}
			break;
		}
	}
}
