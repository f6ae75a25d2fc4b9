// Stand-in for the kotlinx.serialization descriptor providers merged into one function class app.dispatch.ProviderFunction (compile stand-in: called members only).
package app.dispatch;

public class ProviderFunction implements kotlin.jvm.functions.Function0<Object> {
    public ProviderFunction(int kind) {
    }

    public Object invoke() {
        return null;
    }
}
