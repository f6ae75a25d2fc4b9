// Stand-in for the Compose ui-text internal class (R8-renamed) w7.m0_2 (compile stand-in: called members only).
package w7;

public class m0_2 {
}
