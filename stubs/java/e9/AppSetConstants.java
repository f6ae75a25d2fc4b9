// Stand-in for the Play services AppSet constants (renamed) e9.AppSetConstants (compile stand-in: called members only).
package e9;

public final class AppSetConstants {
    public static int flags;
}
