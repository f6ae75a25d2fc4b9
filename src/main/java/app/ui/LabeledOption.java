/*
 * Minimal options.Option that only holds a label, ignores any listener, and prints the label in
 * angle brackets when kind is 1.
 */
package app.ui;

public final class LabeledOption implements options.Option {
    public final int kind;
    public String label;

    public LabeledOption(int kind) {
        this.kind = kind;
    }

    public LabeledOption(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setListener(events.Listener listener) {
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Example: label "Auto" with kind 1 gives "<Auto>", and a null label gives
                // "<null>"; other kinds use Object.toString.
                return "<" + label + '>';
            default:
                return super.toString();
        }
    }
}
