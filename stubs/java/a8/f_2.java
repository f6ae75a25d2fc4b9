// Stand-in for the Play services Tasks OnFailureListener (R8-renamed) a8.f_2 (compile stand-in: called members only).
package a8;

public interface f_2 {
    void a(Exception e);
}
