// Stand-in for a renamed library internal font loader (no callers beyond a field type) drawing.FontLoader (compile stand-in: called members only).
package drawing;

public class FontLoader {
}
