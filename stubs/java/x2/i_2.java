// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) (EditCommand) x2.i_2 (compile stand-in: called members only).
package x2;

public interface i_2 {
}
