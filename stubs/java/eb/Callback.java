// Stand-in for a renamed Firebase component interface (R8-renamed) eb.Callback (compile stand-in: called members only).
package eb;

public interface Callback {
}
