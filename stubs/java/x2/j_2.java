// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) (EditCommand) x2.j_2 (compile stand-in: called members only).
package x2;

public class j_2 implements i_2 {
}
