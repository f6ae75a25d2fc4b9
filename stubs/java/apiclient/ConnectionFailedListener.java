// Stand-in for the Play services OnConnectionFailedListener (renamed) apiclient.ConnectionFailedListener (compile stand-in: called members only).
package apiclient;

public interface ConnectionFailedListener {
}
