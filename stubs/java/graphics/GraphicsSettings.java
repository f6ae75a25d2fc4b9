// Stand-in for a renamed library internal holder type (no callers beyond a field type) graphics.GraphicsSettings (compile stand-in: called members only).
package graphics;

public class GraphicsSettings {
}
