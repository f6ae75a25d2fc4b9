// Stand-in for the Compose graphics Paint enum switch maps (renamed) paint.PaintMappings (compile stand-in: called members only).
package paint;

public final class PaintMappings {
    public static final int[] $SwitchMap$android$graphics$Paint$Style = new int[8];
    public static final int[] $SwitchMap$android$graphics$Paint$Join = new int[8];
}
