// Stand-in for a renamed Play services internal interface client.ClientCallback (compile stand-in: called members only).
package client;

public interface ClientCallback {
}
