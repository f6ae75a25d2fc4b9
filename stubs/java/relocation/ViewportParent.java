// Stand-in for the Jetpack Compose foundation BringIntoViewParent (renamed) relocation.ViewportParent (compile stand-in: called members only).
package relocation;

public interface ViewportParent {
    Object revealChild(Object coordinates, kotlin.jvm.functions.Function0<Object> boundsProvider);
}
