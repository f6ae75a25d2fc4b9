// Stand-in for the kotlinx.serialization internal class (R8-renamed) (ClassSerialDescriptorBuilder) qe.a_2 (compile stand-in: called members only).
package qe;

public class a_2 {
    public void a(String elementName, Object descriptor) {
    }
}
