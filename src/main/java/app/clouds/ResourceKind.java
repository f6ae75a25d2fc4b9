/*
 * Counters sizes its per-kind arrays by the number of these constants.
 */
package app.clouds;

public enum ResourceKind {
    CATALOG,
    IMAGE,
    DECODE,
    CACHE
}
