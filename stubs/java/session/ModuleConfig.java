// Stand-in for a renamed library internal module configuration session.ModuleConfig (compile stand-in: called members only).
package session;

public class ModuleConfig {
}
