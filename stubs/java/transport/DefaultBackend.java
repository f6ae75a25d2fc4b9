// Stand-in for the Google datatransport TransportBackend (renamed) transport.DefaultBackend (compile stand-in: called members only).
package transport;

public class DefaultBackend {
    public Object prepare(events.EventRecord event) {
        return null;
    }
}
