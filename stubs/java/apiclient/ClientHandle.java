// Stand-in for the Play services Api.Client (renamed) apiclient.ClientHandle (compile stand-in: called members only).
package apiclient;

public interface ClientHandle {
}
