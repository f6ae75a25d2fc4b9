// Stand-in for the Dagger instance factory (renamed) holder.ValueHolder (compile stand-in: called members only).
package holder;

public class ValueHolder {
    public Object value;
}
