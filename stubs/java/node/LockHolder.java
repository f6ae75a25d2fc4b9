// Stand-in for the Jetpack Compose ui internal interface node.LockHolder (compile stand-in: called members only).
package node;

public interface LockHolder {
    Object nodeKey();
}
