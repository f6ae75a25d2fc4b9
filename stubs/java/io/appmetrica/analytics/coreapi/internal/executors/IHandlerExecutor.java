// Stand-in for the AppMetrica core executor interface io.appmetrica.analytics.coreapi.internal.executors.IHandlerExecutor (compile stand-in: called members only).
package io.appmetrica.analytics.coreapi.internal.executors;

public interface IHandlerExecutor {
}
