// Stand-in for the Jetpack Compose ui internal interface ui.DurationScale (compile stand-in: called members only).
package ui;

public interface DurationScale {
    float scaleFactor();

    Object fold(Object initial, functions.PairCallback operation);

    coroutines.ContextElement get(coroutines.ContextKey key);

    coroutines.ExecutionContext minusKey(coroutines.ContextKey key);

    coroutines.ExecutionContext plus(coroutines.ExecutionContext context);
}
