// Stand-in for the Jetpack Compose foundation internal class (BringIntoViewResponder, renamed) bringintoview.Responder (compile stand-in: called members only).
package bringintoview;

public class Responder {
    public Node node;

    public static class Node {
        public long viewportSize;
        public boolean isAnimating;
        public Queue requests;

        public boolean isVisible(geometry.Rect bounds, long viewportSize) {
            return false;
        }

        public void launchAnimation() {
        }
    }

    public static class Queue {
        public Object value;
    }
}
