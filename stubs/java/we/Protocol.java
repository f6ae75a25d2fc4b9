// Stand-in for the OkHttp Protocol (R8-renamed) we.Protocol (compile stand-in: called members only).
package we;

public enum Protocol {
    HTTP_1_0,
    HTTP_1_1,
    HTTP_2;

    public String protocolName;
}
