package app.ads;

/**
 * RootActivity's return-ad flags. passIntent: this resume was driven by a pass notification or an
 * app-opened external screen (store, consent, restore), so the next pause arms no return ad;
 * adDueOnReturn: the pause found the main screen idle; returnPending: the stop kept it (no
 * configuration change), so onRestart starts a launch; restarted: that launch came from a restart.
 */
public final class ResumeState {
    public boolean passIntent;
    public boolean adDueOnReturn;
    public boolean returnPending;
    public boolean restarted;
}
