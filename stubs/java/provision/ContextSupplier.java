// Stand-in for the Dagger provider of a Context (renamed) provision.ContextSupplier (compile stand-in: called members only).
package provision;

public interface ContextSupplier {
    Object get();
}
