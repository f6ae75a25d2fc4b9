// Stand-in for the kotlinx.serialization internal class (R8-renamed) te.i_2 (compile stand-in: called members only).
package te;

public class i_2 {
}
