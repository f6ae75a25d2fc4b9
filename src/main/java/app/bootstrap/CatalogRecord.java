package app.bootstrap;

import java.util.List;

/** The chosen element set of one id, the response that carried it and every response naming it. */
public final class CatalogRecord {
    public final ElementSet element;
    public final OmmResponse response;
    public final List responses;
    /** Microseconds, like the element and receipt epochs. */
    public final long epoch;
    public final long elementEpoch;
    public final long receiptEpoch;

    public CatalogRecord(ElementSet element, OmmResponse response, List responses) {
        this.element = element;
        this.response = response;
        this.responses = responses;
        this.elementEpoch = element.epochMillis;
        this.receiptEpoch = response.epochMillis;
        this.epoch = element.epochMillis;
    }
}
