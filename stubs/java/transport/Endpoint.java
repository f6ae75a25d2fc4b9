// Stand-in for the Google datatransport TransportContext (renamed) transport.Endpoint (compile stand-in: called members only).
package transport;

public class Endpoint {
}
