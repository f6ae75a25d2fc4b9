// Stand-in for the ConstraintLayout-Compose internal class (Measurer, renamed) measure.LayoutMeasurer (compile stand-in: called members only).
package measure;

public class LayoutMeasurer {
    public Node findNode(String id) {
        return null;
    }

    public static class Node {
        public Object measurable;
        public Scheduler scheduler;
    }

    public static class Scheduler {
        public Object measurable;
    }
}
