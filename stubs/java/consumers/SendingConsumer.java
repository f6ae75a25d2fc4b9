// Stand-in for the AndroidX WindowManager internal class consumers.SendingConsumer (compile stand-in: called members only).
package consumers;

public class SendingConsumer {
    public SendingConsumer(Object producer, int kind) {
    }
}
