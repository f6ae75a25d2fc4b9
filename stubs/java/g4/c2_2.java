// Stand-in for the AndroidX core WindowInsetsCompat (R8-renamed) g4.c2_2 (compile stand-in: called members only).
package g4;

public class c2_2 {
}
