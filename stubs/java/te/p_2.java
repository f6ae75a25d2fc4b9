// Stand-in for the kotlinx.serialization internal class (R8-renamed) (deferred SerialDescriptor) te.p_2 (compile stand-in: called members only).
package te;

public class p_2 {
    public p_2(Object provider) {
    }
}
