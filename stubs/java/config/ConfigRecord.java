// Stand-in for the AndroidX Room DatabaseConfiguration (renamed) config.ConfigRecord (compile stand-in: called members only).
package config;

public class ConfigRecord {
    public Object migrationContainer;
    public boolean destructiveOnDowngrade;
    public boolean migrationRequired;
}
