// Stand-in for the Kotlin runtime ContinuationImpl (R8-renamed) ld.c (compile stand-in: called members only).
package ld;

public abstract class c {
    public c(c completion) {
    }

    public abstract Object invokeSuspend(Object result);
}
