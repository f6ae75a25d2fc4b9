// Stand-in for the AndroidX Credentials/Concurrent internal class tasks.Request (compile stand-in: called members only).
package tasks;

public class Request {
}
