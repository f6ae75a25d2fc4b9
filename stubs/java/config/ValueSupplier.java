// Stand-in for a renamed Play services measurement internal interface, the flag supplier config.ValueSupplier (compile stand-in: called members only).
package config;

public interface ValueSupplier {
    Object getFlagValue();
}
