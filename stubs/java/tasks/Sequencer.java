// Stand-in for a renamed library internal sequential executor tasks.Sequencer (compile stand-in: called members only).
package tasks;

public class Sequencer {
    public static void releaseAndReissue(Sequencer sequencer) {
    }
}
