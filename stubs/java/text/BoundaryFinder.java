// Stand-in for a renamed text segment-boundary interface text.BoundaryFinder (compile stand-in: called members only).
package text;

public interface BoundaryFinder {
    int nextCompleteBoundary(int offset);

    int previousCompleteBoundary(int offset);

    int previousBoundary(int offset);

    int nextBoundary(int offset);
}
