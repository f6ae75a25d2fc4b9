// Stand-in for the kotlinx.serialization internal class (R8-renamed) (JsonPrimitive) app.wait.w_2 (compile stand-in: called members only).
package app.wait;

public class w_2 extends jd.f_2 {
}
