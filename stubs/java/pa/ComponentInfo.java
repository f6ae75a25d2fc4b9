// Stand-in for the Firebase Component (renamed) pa.ComponentInfo (compile stand-in: called members only).
package pa;

public class ComponentInfo {
    public String name;
    public Object type;
    public Object tag;
    public Object dependencies;
    public int lifecycle;
    public int flags;

    public ComponentInfo(String name, Object type, Object tag, Object dependencies, int lifecycle, Object factory, int flags) {
    }
}
