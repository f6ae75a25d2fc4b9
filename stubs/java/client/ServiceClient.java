// Stand-in for the Play services GmsClient (renamed) client.ServiceClient (compile stand-in: called members only).
package client;

public class ServiceClient {
    public Object getService() {
        return null;
    }
}
