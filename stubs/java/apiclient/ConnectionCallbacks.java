// Stand-in for the Play services ConnectionCallbacks (renamed) apiclient.ConnectionCallbacks (compile stand-in: called members only).
package apiclient;

public interface ConnectionCallbacks {
}
