// Stand-in for the AndroidX DataStore internal class datastore.UpdateMessage (compile stand-in: called members only).
package datastore;

public class UpdateMessage {
    public UpdateMessage(Object transform, Object ack, Object current, Object context) {
    }
}
