// Stand-in for the Compose graphics Paint interface (renamed) paint.PaintListener (compile stand-in: called members only).
package paint;

public interface PaintListener {
}
