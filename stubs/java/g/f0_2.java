// Stand-in for the AndroidX Activity OnBackPressedDispatcher (R8-renamed) g.f0_2 (compile stand-in: called members only).
package g;

public class f0_2 {
}
