// Stand-in for the kotlinx.serialization internal class (R8-renamed) (JsonElement) jd.f_2 (compile stand-in: called members only).
package jd;

public class f_2 {
}
