// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) (CommitTextCommand) x2.a_2 (compile stand-in: called members only).
package x2;

public class a_2 implements i_2 {
    public Text a;
    public int b;

    public static class Text {
        public String c;
    }
}
