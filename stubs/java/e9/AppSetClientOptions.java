// Stand-in for the Play services AppSet client options (renamed) e9.AppSetClientOptions (compile stand-in: called members only).
package e9;

public class AppSetClientOptions {
}
