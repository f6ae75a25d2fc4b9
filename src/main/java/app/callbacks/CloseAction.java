package app.callbacks;

/** Holds the settings screen for PassAlertsController, which reads its resumed state. */
public final class CloseAction {
	public final Object target;
	public final int kind;

	public CloseAction(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}
}
