// Stand-in for the Firebase Installations PersistedInstallationEntry (renamed) installations.InstallationEntry (compile stand-in: called members only).
package installations;

public class InstallationEntry {
    public String fid;
    public int status;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochSecs;
    public long expiresInSecs;
    public String fisError;

    public InstallationEntry(String fid, int status, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochSecs, String fisError) {
    }
}
