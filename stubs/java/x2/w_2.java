// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) (EditCommand) x2.w_2 (compile stand-in: called members only).
package x2;

public class w_2 implements i_2 {
}
