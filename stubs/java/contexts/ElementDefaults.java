// Stand-in for the Kotlin runtime CoroutineContext.Element defaults (R8-renamed) contexts.ElementDefaults (compile stand-in: called members only).
package contexts;

public final class ElementDefaults {
    public static coroutines.ContextElement get(Object element, coroutines.ContextKey key) {
        return null;
    }

    public static coroutines.ExecutionContext minusKey(Object element, coroutines.ContextKey key) {
        return null;
    }

    public static coroutines.ExecutionContext plus(Object element, coroutines.ExecutionContext context) {
        return null;
    }
}
