// Stand-in for the Tink curve25519 field arithmetic (renamed) curve.FieldMath (compile stand-in: called members only).
package curve;

public final class FieldMath {
    public static void multiply(long[] out, long[] a, long[] b) {
    }
}
