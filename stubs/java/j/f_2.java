// Stand-in for the AndroidX Activity ActivityResultRegistry callback holder (R8-renamed) j.f_2 (compile stand-in: called members only).
package j;

public class f_2 {
    public result.ResultCallback a;
}
