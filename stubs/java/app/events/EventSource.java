// Stand-in for the Jetpack Compose internal class app.events.EventSource (compile stand-in: called members only).
package app.events;

public class EventSource {
    public kotlinx.coroutines.flow.Flow events;
}
