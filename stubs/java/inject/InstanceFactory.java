// Stand-in for the Dagger factory interface (renamed) inject.InstanceFactory (compile stand-in: called members only).
package inject;

public interface InstanceFactory {
    Object get();
}
