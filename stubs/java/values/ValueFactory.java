// Stand-in for a renamed library internal interface values.ValueFactory (compile stand-in: called members only).
package values;

public interface ValueFactory {
}
