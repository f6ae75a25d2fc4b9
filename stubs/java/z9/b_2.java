// Stand-in for a renamed AndroidX concurrent-futures value holder (R8-renamed) z9.b_2 (compile stand-in: called members only).
package z9;

public class b_2 {
}
