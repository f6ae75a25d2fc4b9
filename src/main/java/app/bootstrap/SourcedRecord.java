/*
 * Pairs an element set with its source response so ties can be broken by source index.
 */
package app.bootstrap;

public final class SourcedRecord {
    public final OmmResponse response;
    public final ElementSet element;

    public SourcedRecord(OmmResponse ommResponse, ElementSet elementSet) {
        this.response = ommResponse;
        this.element = elementSet;
    }
}
