/*
 * A generic parser type with no methods.
 */
package app.core;

public interface PayloadParser<P> {
}
