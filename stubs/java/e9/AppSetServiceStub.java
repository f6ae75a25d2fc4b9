// Stand-in for the Play services AppSet client (renamed) e9.AppSetServiceStub (compile stand-in: called members only).
package e9;

public class AppSetServiceStub {
    public Object getService() {
        return null;
    }
}
