// Stand-in for the Kotlin runtime (R8-renamed) Ref.ObjectRef kotlin.jvm.internal.z_2 (compile stand-in: called members only).
package kotlin.jvm.internal;

public class z_2 {
    public Object c;
}
