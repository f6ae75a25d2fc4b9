// Stand-in for an unqualified library interface that FlagSource implements, named in no import app.flags.Component (compile stand-in: called members only).
package app.flags;

public interface Component {
    boolean isEnabled();

    void shutdown();
}
