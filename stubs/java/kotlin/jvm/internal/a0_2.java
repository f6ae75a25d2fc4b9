// Stand-in for the Kotlin runtime (R8-renamed) Reflection kotlin.jvm.internal.a0_2 (compile stand-in: called members only).
package kotlin.jvm.internal;

public final class a0_2 {
    public static ClassRef a(Class<?> type) {
        return null;
    }

    public static class ClassRef {
        public String d() {
            return null;
        }
    }
}
