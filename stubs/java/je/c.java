// Stand-in for the AndroidX DataStore internal class (R8-renamed) je.c (compile stand-in: called members only).
package je;

public class c {
    public Object c;
}
