// Stand-in for the javax.inject Provider (renamed) inject.InstanceProvider (compile stand-in: called members only).
package inject;

public interface InstanceProvider {
    Object get();
}
