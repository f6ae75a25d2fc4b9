// Stand-in for a renamed library internal module session.ConfigModule (compile stand-in: called members only).
package session;

public class ConfigModule {
    public ConfigModule(ModuleConfig config) {
    }
}
