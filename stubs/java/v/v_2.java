// Stand-in for the Kotlin/Compose collection internal class (R8-renamed) v.v_2 (compile stand-in: called members only).
package v;

public class v_2 {
}
