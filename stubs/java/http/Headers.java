// Stand-in for the OkHttp Headers (renamed) http.Headers (compile stand-in: called members only).
package http;

public class Headers {
    public int size;

    public String name(int index) {
        return null;
    }

    public String value(int index) {
        return null;
    }
}
