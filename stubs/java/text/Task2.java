// Stand-in for the Jetpack Compose ui-text ParagraphInfo (renamed) text.Task2 (compile stand-in: called members only).
package text;

public class Task2 {
    public int start;
    public int end;
    public int startI;
    public int endI;
    public float startF;
    public float endF;
}
