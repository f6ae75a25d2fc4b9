// Stand-in for the Google datatransport TransportContext (renamed) events.EventContext (compile stand-in: called members only).
package events;

public class EventContext {
    public String backendName;
}
