// Stand-in for the Jetpack Compose ui internal class session.OrbitalSession (compile stand-in: called members only).
package session;

public class OrbitalSession {
}
