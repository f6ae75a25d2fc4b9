// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) (SetComposingTextCommand) x2.v_2 (compile stand-in: called members only).
package x2;

public class v_2 implements i_2 {
    public a_2.Text a;
    public int b;
}
