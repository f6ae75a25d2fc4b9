// Stand-in for the Kotlin collections helper collectionSizeOrDefault (R8-renamed) gd.CollectionsUtil (compile stand-in: called members only).
package gd;

public final class CollectionsUtil {
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return defaultSize;
    }
}
