// Stand-in for a renamed library internal interface config.StringResolver (compile stand-in: called members only).
package config;

public interface StringResolver {
    String resolveString(String key, String value);
}
