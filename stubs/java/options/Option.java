// Stand-in for a renamed library option interface options.Option (compile stand-in: called members only).
package options;

public interface Option {
    String getLabel();

    void setListener(events.Listener listener);
}
